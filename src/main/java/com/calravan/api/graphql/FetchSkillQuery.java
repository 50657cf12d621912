/*
 * Describes the GraphQL query that loads one skill by its required id, along with three optional
 * variables: two boolean flags and a language string. It supplies the minified query document, the
 * request variables and the request-body composition that Apollo needs to send the call, and it
 * parses the JSON reply into an immutable tree: Data holds FetchSkill, which holds a list of Step,
 * each wrapping a Fragments holder around a StepFields object. Each response class has a static
 * $responseFields array, and its Mapper reads fields in that array's index order while its
 * marshaller writes them back in the same order. Callers usually create the query through Builder,
 * which fills in absent optional inputs and requires skillId before build().
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.fragment.StepFields;
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Uses Data both as the parsed response type and as the wrapped result type, so wrapData returns
 * its argument unchanged.
 */
public final class FetchSkillQuery implements Query<FetchSkillQuery.Data, FetchSkillQuery.Data, FetchSkillQuery.Variables> {
  /**
   * The name returned here matches the operation name declared at the top of QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "fetchSkill";
    }
  };

  /**
   * The minified GraphQL query document, with the step and task fragments included.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query fetchSkill($includeCompletionStatus: Boolean, $includeProgress: Boolean, $language: String, $skillId: String!) {\n"
        + "  fetchSkill(includeCompletionStatus: $includeCompletionStatus, includeProgress: $includeProgress, language: $language, skillId: $skillId) {\n"
        + "    __typename\n"
        + "    skillId\n"
        + "    version\n"
        + "    createdAt\n"
        + "    updatedAt\n"
        + "    title\n"
        + "    description\n"
        + "    stepCount\n"
        + "    published\n"
        + "    isComplete\n"
        + "    steps {\n"
        + "      __typename\n"
        + "      ...stepFields\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment stepFields on stepFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  pictureIdentifier\n"
        + "  note\n"
        + "  section\n"
        + "  title\n"
        + "  isComplete\n"
        + "  isVerificationRequired\n"
        + "  isVerificationComplete\n"
        + "  tasks {\n"
        + "    __typename\n"
        + "    ...taskFields\n"
        + "  }\n"
        + "  isOneOff\n"
        + "  incompleteTaskCount\n"
        + "  verificationPictureIdentifier\n"
        + "}\n"
        + "fragment taskFields on taskFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  icon\n"
        + "  note\n"
        + "  notePictureIdentifiers\n"
        + "  isComplete\n"
        + "  completedOn\n"
        + "  centerX\n"
        + "  centerY\n"
        + "  isOneOff\n"
        + "  title\n"
        + "}"
  );

  /**
   * An identifier for the query's server-side hash.
   */
  public static final String OPERATION_ID = "3b54c229ddb7a3ecda0e516243963a7642da8c4b2163ee3066d71a8357828898";

  /**
   * Built once in the constructor and never replaced, so every request body composed from this
   * query carries the same variables.
   */
  private final FetchSkillQuery.Variables variables;

  /**
   * All four arguments must be non-null. An optional input that is not sent is passed as
   * Input.absent(), not as null, and Builder supplies that default.
   */
  public FetchSkillQuery(Input<Boolean> includeCompletionStatus,
      Input<Boolean> includeProgress, Input<String> language,
      String skillId) {
    Utils.checkNotNull(includeCompletionStatus, "includeCompletionStatus == null");
    Utils.checkNotNull(includeProgress, "includeProgress == null");
    Utils.checkNotNull(language, "language == null");
    Utils.checkNotNull(skillId, "skillId == null");
    variables = new FetchSkillQuery.Variables(includeCompletionStatus, includeProgress, language, skillId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FetchSkillQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call. The mapper creates its nested FetchSkill, Step and
   * Fragments mappers once and reuses them for every list item it reads.
   */
  @Override
  public ResponseFieldMapper<FetchSkillQuery.Data> responseFieldMapper() {
    return new FetchSkillQuery.Data.Mapper();
  }

  @Override
  public FetchSkillQuery.Data wrapData(FetchSkillQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The library parser walks the JSON and uses responseFieldMapper() to build Data, collecting any
   * GraphQL errors into the returned Response.
   */
  @Override
  public Response<FetchSkillQuery.Data> parse(final BufferedSource source, final ScalarTypeAdapters scalarTypeAdapters) throws
      IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FetchSkillQuery.Data> parse(final ByteString byteString, final ScalarTypeAdapters scalarTypeAdapters
  ) throws IOException {
    // Wraps the bytes in a new okio Buffer so that they can be read as a BufferedSource, then
    // delegates to the source-based overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<FetchSkillQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<FetchSkillQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Sends the full query document (withQueryDocument true) without automatic persisted-query
    // negotiation (autoPersistQueries false).
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller pick the flags. For example, autoPersistQueries true with withQueryDocument
    // false asks the composer to send a request that identifies the query through operationId()
    // instead of the text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the four request variables and exposes them in two forms: as a map through valueMap()
   * and as a streaming writer through marshaller(). Both forms follow the same rule for optional
   * inputs.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion order is kept, so the keys appear as includeCompletionStatus, includeProgress,
     * language, skillId, with any absent optional key skipped.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<Boolean> includeCompletionStatus;

    private final Input<Boolean> includeProgress;

    private final Input<String> language;

    private final String skillId;

    Variables(Input<Boolean> includeCompletionStatus,
        Input<Boolean> includeProgress, Input<String> language,
        String skillId) {
      this.includeCompletionStatus = includeCompletionStatus;
      this.includeProgress = includeProgress;
      this.language = language;
      this.skillId = skillId;
      // An Input that is not defined, such as Input.absent(), is left out of the map entirely. An
      // Input made by fromNullable(null) is defined with a null value, so its key is stored mapped
      // to null and the server receives an explicit null.
      if (includeCompletionStatus.defined) {
        this.valueMap.put("includeCompletionStatus", includeCompletionStatus.value);
      }
      if (includeProgress.defined) {
        this.valueMap.put("includeProgress", includeProgress.value);
      }
      if (language.defined) {
        this.valueMap.put("language", language.value);
      }
      // skillId is required, so it is stored unconditionally and is always the last key.
      this.valueMap.put("skillId", skillId);
    }

    public Input<Boolean> includeCompletionStatus() {
      return includeCompletionStatus;
    }

    public Input<Boolean> includeProgress() {
      return includeProgress;
    }

    public Input<String> language() {
      return language;
    }

    public String skillId() {
      return skillId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of a map that is only filled in the constructor, so callers
      // cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys, in the same order and under the same defined checks, as valueMap. A
      // change to one must be mirrored in the other, or the two forms of the variables will
      // disagree.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (includeCompletionStatus.defined) {
            writer.writeBoolean("includeCompletionStatus", includeCompletionStatus.value);
          }
          if (includeProgress.defined) {
            writer.writeBoolean("includeProgress", includeProgress.value);
          }
          if (language.defined) {
            writer.writeString("language", language.value);
          }
          // Written without a defined check because skillId is a plain String that the constructor
          // already checked for null.
          writer.writeString("skillId", skillId);
        }
      };
    }
  }

  /**
   * Top-level response data, which holds the single fetchSkill root field. Instances are
   * immutable, and toString and hashCode cache their results.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the root field: each of its four arguments is a map with kind Variable that names
     * the query variable supplying its value. The trailing true marks the field optional, so a
     * null fetchSkill is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("fetchSkill", "fetchSkill", new UnmodifiableMapBuilder<String, Object>(4)
        .put("includeCompletionStatus", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "includeCompletionStatus")
        .build())
        .put("includeProgress", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "includeProgress")
        .build())
        .put("language", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "language")
        .build())
        .put("skillId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "skillId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final FetchSkill fetchSkill;

    /**
     * Built lazily on first use. All fields are final, so the cached text never goes stale.
     * Concurrent first calls at worst build the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 cannot otherwise be told apart from
     * "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(FetchSkill fetchSkill) {
      this.fetchSkill = fetchSkill;
    }

    public FetchSkill fetchSkill() {
      return this.fetchSkill;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null fetchSkill is written as a null object, not skipped.
          writer.writeObject($responseFields[0], fetchSkill != null ? fetchSkill.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "fetchSkill=" + fetchSkill
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison, because the root field is optional.
        return ((this.fetchSkill == null) ? (that.fetchSkill == null) : this.fetchSkill.equals(that.fetchSkill));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field's hash,
      // with null counting as 0. For example, when fetchSkill is null the result is 1 * 1000003 ^
      // 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (fetchSkill == null) ? 0 : fetchSkill.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data mapper and reused for every read.
       */
      final FetchSkill.Mapper fetchSkillFieldMapper = new FetchSkill.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object reader hands a sub-reader positioned on the fetchSkill JSON object to
        // FetchSkill.Mapper.
        final FetchSkill fetchSkill = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<FetchSkill>() {
          @Override
          public FetchSkill read(ResponseReader reader) {
            return fetchSkillFieldMapper.map(reader);
          }
        });
        return new Data(fetchSkill);
      }
    }
  }

  /**
   * The skill returned by the root field: metadata, state flags and its ordered list of steps.
   * Only __typename and skillId are required, and every other field may be null.
   */
  public static class FetchSkill {
    /**
     * Indexes 0 to 10 in this array are used by position in marshaller() and in Mapper.map(), so
     * reordering entries requires updating both. skillId is read through the custom ID scalar, and
     * createdAt and updatedAt through the custom DATETIME scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("skillId", "skillId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("stepCount", "stepCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("published", "published", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("steps", "steps", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String skillId;

    final Integer version;

    final Date createdAt;

    final Date updatedAt;

    final String title;

    final String description;

    final Integer stepCount;

    final Boolean published;

    final Boolean isComplete;

    final List<Step> steps;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public FetchSkill(String __typename, String skillId,
        Integer version, Date createdAt, Date updatedAt,
        String title, String description, Integer stepCount,
        Boolean published, Boolean isComplete, List<Step> steps) {
      // The two non-optional fields in $responseFields are the only ones checked here. A response
      // missing either one fails during mapping.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      this.version = version;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.title = title;
      this.description = description;
      this.stepCount = stepCount;
      this.published = published;
      this.isComplete = isComplete;
      this.steps = steps;
    }

    public String __typename() {
      return this.__typename;
    }

    public String skillId() {
      return this.skillId;
    }

    public Integer version() {
      return this.version;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public String title() {
      return this.title;
    }

    public String description() {
      return this.description;
    }

    public Integer stepCount() {
      return this.stepCount;
    }

    public Boolean published() {
      return this.published;
    }

    public Boolean isComplete() {
      return this.isComplete;
    }

    public List<Step> steps() {
      return this.steps;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid because index 1 was created with forCustomType, and the writer needs
          // the custom type to pick the scalar adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], skillId);
          writer.writeInt($responseFields[2], version);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
          writer.writeString($responseFields[5], title);
          writer.writeString($responseFields[6], description);
          writer.writeInt($responseFields[7], stepCount);
          writer.writeBoolean($responseFields[8], published);
          writer.writeBoolean($responseFields[9], isComplete);
          // Each step is written as a nested object through its own marshaller, which in turn
          // writes its fragment fields into that object.
          writer.writeList($responseFields[10], steps, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Step $item : steps) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FetchSkill{"
          + "__typename=" + __typename + ", "
          + "skillId=" + skillId + ", "
          + "version=" + version + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "title=" + title + ", "
          + "description=" + description + ", "
          + "stepCount=" + stepCount + ", "
          + "published=" + published + ", "
          + "isComplete=" + isComplete + ", "
          + "steps=" + steps
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FetchSkill) {
        FetchSkill that = (FetchSkill) o;
        // __typename and skillId are compared directly because the constructor guarantees they are
        // non-null. The remaining fields use null-safe checks.
        return this.__typename.equals(that.__typename)
         && this.skillId.equals(that.skillId)
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.stepCount == null) ? (that.stepCount == null) : this.stepCount.equals(that.stepCount))
         && ((this.published == null) ? (that.published == null) : this.published.equals(that.published))
         && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete))
         && ((this.steps == null) ? (that.steps == null) : this.steps.equals(that.steps));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode: each of the eleven fields in declaration order contributes
      // multiply-by-1000003 then XOR. steps hashes through List.hashCode, so each Step's own
      // memoized hash feeds in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= skillId.hashCode();
        h *= 1000003;
        h ^= (version == null) ? 0 : version.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (stepCount == null) ? 0 : stepCount.hashCode();
        h *= 1000003;
        h ^= (published == null) ? 0 : published.hashCode();
        h *= 1000003;
        h ^= (isComplete == null) ? 0 : isComplete.hashCode();
        h *= 1000003;
        h ^= (steps == null) ? 0 : steps.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the eleven fields in array order and passes them to the constructor. If __typename or
     * skillId come back null, the constructor rejects them.
     */
    public static final class Mapper implements ResponseFieldMapper<FetchSkill> {
      final Step.Mapper stepFieldMapper = new Step.Mapper();

      @Override
      public FetchSkill map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw JSON value with the adapter registered for the field's
        // custom type, here to a String for the ID and to a Date for the two timestamps below.
        final String skillId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer version = reader.readInt($responseFields[2]);
        final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Date updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String title = reader.readString($responseFields[5]);
        final String description = reader.readString($responseFields[6]);
        final Integer stepCount = reader.readInt($responseFields[7]);
        final Boolean published = reader.readBoolean($responseFields[8]);
        final Boolean isComplete = reader.readBoolean($responseFields[9]);
        // Each list element is read as an object and mapped by the shared Step.Mapper, so the
        // resulting list keeps the server's step order.
        final List<Step> steps = reader.readList($responseFields[10], new ResponseReader.ListReader<Step>() {
          @Override
          public Step read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Step>() {
              @Override
              public Step read(ResponseReader reader) {
                return stepFieldMapper.map(reader);
              }
            });
          }
        });
        return new FetchSkill(__typename, skillId, version, createdAt, updatedAt, title, description, stepCount, published, isComplete, steps);
      }
    }
  }

  /**
   * One element of the skill's steps list. It stores only the concrete __typename, and all step
   * data lives in the StepFields fragment reached through fragments().
   */
  public static class Step {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required and non-null, so callers can always reach stepFields() without a null check.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Step(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment marshaller writes into the same writer right after __typename, so the
          // fragment's fields land in the same JSON object as the step, not in a nested one.
          final ResponseFieldMarshaller $fieldMarshaller = fragments.marshaller();
          $fieldMarshaller.marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Step{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Step) {
        Step that = (Step) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Step> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Step map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads from the same reader as the step itself, because a fragment spread adds its fields
        // to the enclosing object instead of nesting them.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Step(__typename, fragments);
      }
    }

    /**
     * Holder for the fragments spread on a step. Here that is only stepFields, which is always
     * present.
     */
    public static class Fragments {
      final StepFields stepFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(StepFields stepFields) {
        this.stepFields = Utils.checkNotNull(stepFields, "stepFields == null");
      }

      public StepFields stepFields() {
        return this.stepFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResponseFieldMarshaller $fieldMarshaller = stepFields.marshaller();
            // writeFragment merges the fragment's fields into the current object and does not add
            // a named field.
            writer.writeFragment($fieldMarshaller);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "stepFields=" + stepFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.stepFields.equals(that.stepFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= stepFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        final StepFields.Mapper stepFieldsFieldMapper = new StepFields.Mapper();

        /**
         * A fragment entry keyed on __typename, which the reader uses to decide whether the
         * fragment applies. It carries no conditions, so it is always read.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        @Override
        public Fragments map(ResponseReader reader) {
          // Passes the current object to StepFields.Mapper, which reads the step and task fields
          // defined by the stepFields and taskFields fragments in QUERY_DOCUMENT.
          StepFields stepFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<StepFields>() {
            @Override
            public StepFields read(ResponseReader reader) {
              return stepFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(stepFields);
        }
      }
    }
  }

  /**
   * Builder for {@link FetchSkillQuery}.
   */
  public static final class Builder {
    /**
     * Stays null until skillId(...) is called, and build() rejects a null value.
     */
    private String skillId;

    /**
     * The optional inputs start absent, so a query built without setting them sends none of these
     * variables.
     */
    private Input<Boolean> includeCompletionStatus = Input.<Boolean>absent();

    private Input<Boolean> includeProgress = Input.<Boolean>absent();

    private Input<String> language = Input.<String>absent();

    Builder() {
    }

    /**
     * fromNullable turns a null argument into a defined Input holding null, which is sent as an
     * explicit null. For example, includeCompletionStatus(null) puts "includeCompletionStatus" ->
     * null into valueMap, while never calling this setter leaves the key out.
     */
    public Builder includeCompletionStatus(Boolean includeCompletionStatus) {
      this.includeCompletionStatus = Input.<Boolean>fromNullable(includeCompletionStatus);
      return this;
    }

    public Builder includeProgress(Boolean includeProgress) {
      this.includeProgress = Input.<Boolean>fromNullable(includeProgress);
      return this;
    }

    public Builder language(String language) {
      this.language = Input.<String>fromNullable(language);
      return this;
    }

    /**
     * Not checked here, so a null can be stored and is only rejected when build() runs.
     */
    public Builder skillId(String skillId) {
      this.skillId = skillId;
      return this;
    }

    /**
     * Accepts a ready-made Input, for example Input.absent() to unset a value set earlier. A null
     * Input is rejected immediately.
     */
    public Builder includeCompletionStatusInput(Input<Boolean> includeCompletionStatus) {
      this.includeCompletionStatus = Utils.checkNotNull(includeCompletionStatus, "includeCompletionStatus == null");
      return this;
    }

    public Builder includeProgressInput(Input<Boolean> includeProgress) {
      this.includeProgress = Utils.checkNotNull(includeProgress, "includeProgress == null");
      return this;
    }

    public Builder languageInput(Input<String> language) {
      this.language = Utils.checkNotNull(language, "language == null");
      return this;
    }

    /**
     * Fails before construction if skillId was never set or was set to null. The optional inputs
     * are always non-null at this point because of their absent defaults and the checks in the
     * Input setters.
     */
    public FetchSkillQuery build() {
      Utils.checkNotNull(skillId, "skillId == null");
      return new FetchSkillQuery(includeCompletionStatus, includeProgress, language, skillId);
    }
  }
}
