/*
 * Defines a GraphQL query for the Apollo client that asks the server for a list of skills,
 * filtered and paged by six optional variables. Callers fill a Builder, whose build() passes Input
 * wrappers to the constructor, which freezes them in a Variables object; composeRequestBody then
 * writes the minified document and the defined variables through Variables.marshaller(). On the
 * way back, parse hands the JSON to SimpleOperationResponseParser, which uses
 * responseFieldMapper() to run Data.Mapper and then FetchSkill.Mapper for each list item. Each
 * nested type shares one static $responseFields array between its mapper and its marshaller, so
 * field order and indices in both must stay aligned.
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
 * The only instance state is the final Variables object set in the constructor; the document, id
 * and name are static and shared by every instance.
 */
public final class FetchSkillsQuery implements Query<FetchSkillsQuery.Data, FetchSkillsQuery.Data, FetchSkillsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); OperationRequestBodyComposer receives the whole
   * operation and includes it when autoPersistQueries is true.
   */
  public static final String OPERATION_ID = "6f50559b53243b5abd8295a5efdc507ed43d028a123ad38db48157eb1d397f91";

  /**
   * Minified once at class load. The variable names declared here must match the keys written by
   * Variables and the argument maps in Data.$responseFields, and the selected fields must match
   * FetchSkill.$responseFields, or responses will not map.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query fetchSkills($includeCompletionStatus: Boolean, $language: String, $updatedAfter: DateTime, $offset: Int, $limit: Int, $skillIds: [String]) {\n"
        + "  fetchSkills(includeCompletionStatus: $includeCompletionStatus, language: $language, updatedAfter: $updatedAfter, offset: $offset, limit: $limit, skillIds: $skillIds) {\n"
        + "    __typename\n"
        + "    skillId\n"
        + "    version\n"
        + "    createdAt\n"
        + "    updatedAt\n"
        + "    title\n"
        + "    stepCount\n"
        + "    published\n"
        + "    isComplete\n"
        + "  }\n"
        + "}"
  );

  /**
   * Matches the operation name written in QUERY_DOCUMENT and is what name() returns.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "fetchSkills";
    }
  };

  private final FetchSkillsQuery.Variables variables;

  /**
   * Each argument must be a non-null Input; to leave a variable out, pass Input.absent() rather
   * than null. A null Input fails the checks below with a message naming the parameter.
   */
  public FetchSkillsQuery(Input<Boolean> includeCompletionStatus,
      Input<String> language, Input<Date> updatedAfter,
      Input<Integer> offset, Input<Integer> limit,
      Input<List<String>> skillIds) {
    Utils.checkNotNull(includeCompletionStatus, "includeCompletionStatus == null");
    Utils.checkNotNull(language, "language == null");
    Utils.checkNotNull(updatedAfter, "updatedAfter == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(limit, "limit == null");
    Utils.checkNotNull(skillIds, "skillIds == null");
    variables = new FetchSkillsQuery.Variables(includeCompletionStatus, language, updatedAfter, offset, limit, skillIds);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FetchSkillsQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; it holds only its own FetchSkill.Mapper, so nothing carries
   * over between parses.
   */
  @Override
  public ResponseFieldMapper<FetchSkillsQuery.Data> responseFieldMapper() {
    return new FetchSkillsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The three other overloads funnel into this one, either by wrapping bytes in an okio Buffer or
   * by supplying ScalarTypeAdapters.DEFAULT. The adapters passed here are what convert the
   * DateTime and ID custom scalars that FetchSkill.Mapper reads.
   */
  @Override
  public Response<FetchSkillsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into a fresh Buffer, which is a BufferedSource, so the stream-based overload
   * can read them.
   */
  @Override
  public Response<FetchSkillsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<FetchSkillsQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<FetchSkillsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Sends the full query text and no persisted-query data: autoPersistQueries is false and
   * withQueryDocument is true.
   */
  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Exposes both flags that the two overloads above fix at false and true.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Query is declared with Data as both the raw and the wrapped type, so there is nothing to
   * convert and the parsed object is returned as is.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Holds the six Input wrappers and offers two views of the same set: valueMap() for reading
   * variables as a map, and marshaller() for writing them into the request JSON. Both skip
   * variables whose Input is absent.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Filled once in the constructor in a fixed order, so iteration follows declaration order;
     * transient keeps it out of default Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<Boolean> includeCompletionStatus;

    private final Input<String> language;

    private final Input<Date> updatedAfter;

    private final Input<Integer> offset;

    private final Input<Integer> limit;

    private final Input<List<String>> skillIds;

    /**
     * Package-private: instances come only from the FetchSkillsQuery constructor, which has
     * already rejected null Inputs.
     */
    Variables(Input<Boolean> includeCompletionStatus, Input<String> language,
        Input<Date> updatedAfter, Input<Integer> offset,
        Input<Integer> limit, Input<List<String>> skillIds) {
      this.includeCompletionStatus = includeCompletionStatus;
      this.language = language;
      this.updatedAfter = updatedAfter;
      this.offset = offset;
      this.limit = limit;
      this.skillIds = skillIds;
      // An Input made by Input.fromNullable(null) counts as defined, so the key is stored with a
      // null value and the server gets an explicit null; only Input.absent() leaves the key out.
      // For example, builder().limit(null).build() stores limit as null, while never calling
      // limit() omits it.
      if (includeCompletionStatus.defined) {
        this.valueMap.put("includeCompletionStatus", includeCompletionStatus.value);
      }
      if (language.defined) {
        this.valueMap.put("language", language.value);
      }
      if (updatedAfter.defined) {
        this.valueMap.put("updatedAfter", updatedAfter.value);
      }
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (limit.defined) {
        this.valueMap.put("limit", limit.value);
      }
      if (skillIds.defined) {
        this.valueMap.put("skillIds", skillIds.value);
      }
    }

    public Input<Boolean> includeCompletionStatus() {
      return includeCompletionStatus;
    }

    public Input<String> language() {
      return language;
    }

    public Input<Date> updatedAfter() {
      return updatedAfter;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> limit() {
      return limit;
    }

    public Input<List<String>> skillIds() {
      return skillIds;
    }

    /**
     * Read-only view over the map filled in the constructor; callers cannot add or remove
     * variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Runs when the request body is composed; writes the same defined variables as valueMap(), but
     * typed, so updatedAfter goes through the DateTime adapter and skillIds is written element by
     * element.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (includeCompletionStatus.defined) {
            writer.writeBoolean("includeCompletionStatus", includeCompletionStatus.value);
          }
          if (language.defined) {
            writer.writeString("language", language.value);
          }
          if (updatedAfter.defined) {
            // The Date is converted by whatever adapter the ScalarTypeAdapters in use registers
            // for CustomType.DATETIME; a defined null is written as null.
            writer.writeCustom("updatedAfter", CustomType.DATETIME, updatedAfter.value != null ? updatedAfter.value : null);
          }
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (limit.defined) {
            writer.writeInt("limit", limit.value);
          }
          // A defined null list is written as a null value rather than an empty array; otherwise
          // each id is written as a string in list order.
          if (skillIds.defined) {
            writer.writeList("skillIds", skillIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (String $item : skillIds.value) {
                  listItemWriter.writeString($item);}
              }
            } : null);
          }
        }
      };
    }
  }

  /**
   * All six variables start absent, so build() with no setter calls yields a query with an empty
   * value map and a request with no variables.
   */
  public static final class Builder {
    private Input<Boolean> includeCompletionStatus = Input.absent();

    private Input<String> language = Input.absent();

    private Input<Date> updatedAfter = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<Integer> limit = Input.absent();

    private Input<List<String>> skillIds = Input.absent();

    Builder() {
    }

    /**
     * Setters taking a plain value wrap it with Input.fromNullable, so passing null sends an
     * explicit null; calling the same setter twice keeps the last value.
     */
    public Builder includeCompletionStatus(Boolean includeCompletionStatus) {
      this.includeCompletionStatus = Input.fromNullable(includeCompletionStatus);
      return this;
    }

    public Builder language(String language) {
      this.language = Input.fromNullable(language);
      return this;
    }

    public Builder updatedAfter(Date updatedAfter) {
      this.updatedAfter = Input.fromNullable(updatedAfter);
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = Input.fromNullable(limit);
      return this;
    }

    public Builder skillIds(List<String> skillIds) {
      this.skillIds = Input.fromNullable(skillIds);
      return this;
    }

    /**
     * Setters taking an Input accept any Input, including Input.absent() to undo an earlier setter
     * call, but reject a null Input through Utils.checkNotNull with a message naming the field.
     */
    public Builder includeCompletionStatusInput(Input<Boolean> includeCompletionStatus) {
      this.includeCompletionStatus = Utils.checkNotNull(includeCompletionStatus, "includeCompletionStatus == null");
      return this;
    }

    public Builder languageInput(Input<String> language) {
      this.language = Utils.checkNotNull(language, "language == null");
      return this;
    }

    public Builder updatedAfterInput(Input<Date> updatedAfter) {
      this.updatedAfter = Utils.checkNotNull(updatedAfter, "updatedAfter == null");
      return this;
    }

    public Builder offsetInput(Input<Integer> offset) {
      this.offset = Utils.checkNotNull(offset, "offset == null");
      return this;
    }

    public Builder limitInput(Input<Integer> limit) {
      this.limit = Utils.checkNotNull(limit, "limit == null");
      return this;
    }

    public Builder skillIdsInput(Input<List<String>> skillIds) {
      this.skillIds = Utils.checkNotNull(skillIds, "skillIds == null");
      return this;
    }

    /**
     * May be called more than once; each call makes a new query from the builder's current Inputs.
     */
    public FetchSkillsQuery build() {
      return new FetchSkillsQuery(includeCompletionStatus, language, updatedAfter, offset, limit, skillIds);
    }
  }

  /**
   * Root of the parsed response: one list field, fetchSkills, whose items are FetchSkill objects.
   * Mapper builds it when reading and marshaller() writes it back out, both driven by the single
   * entry in $responseFields.
   */
  public static class Data implements Operation.Data {
    /**
     * The one field descriptor: a list named fetchSkills whose six arguments each refer to the
     * query variable of the same name, marked nullable with no conditions. Index 0 is used by both
     * Mapper.map and marshaller().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("fetchSkills", "fetchSkills", new UnmodifiableMapBuilder<String, Object>(6)
        .put("includeCompletionStatus", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "includeCompletionStatus")
        .build())
        .put("language", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "language")
        .build())
        .put("updatedAfter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "updatedAfter")
        .build())
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("skillIds", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "skillIds")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns null for the list; equals and hashCode handle that case.
     */
    final List<FetchSkill> fetchSkills;

    /**
     * Cached string and hash, volatile so a value written by one thread is seen by others. Two
     * threads may both compute them, but both get the same result from the final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<FetchSkill> fetchSkills) {
      this.fetchSkills = fetchSkills;
    }

    public List<FetchSkill> fetchSkills() {
      return this.fetchSkills;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], fetchSkills, new ResponseWriter.ListWriter() {
            @Override
            public void write(List value, ResponseWriter.ListItemWriter listItemWriter) {
              for (FetchSkill $item : (List<FetchSkill>) value) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Built on the first call and reused afterward.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "fetchSkills=" + fetchSkills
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
        return ((this.fetchSkills == null) ? (that.fetchSkills == null) : this.fetchSkills.equals(that.fetchSkills));
      }
      return false;
    }

    /**
     * Same caching as toString. With a null list h = 1 * 1000003 ^ 0 = 1000003; with an empty
     * list, whose hashCode is 1, h = 1000003 ^ 1 = 1000002.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (fetchSkills == null) ? 0 : fetchSkills.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the response root into Data by reading field 0 as a list and handing each element to
     * the one FetchSkill.Mapper this mapper holds.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final FetchSkill.Mapper fetchSkillFieldMapper = new FetchSkill.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per element; each element is read as a nested object,
        // so its fields resolve through FetchSkill.$responseFields rather than this class's array.
        final List<FetchSkill> fetchSkills = reader.readList($responseFields[0], new ResponseReader.ListReader<FetchSkill>() {
          @Override
          public FetchSkill read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<FetchSkill>() {
              @Override
              public FetchSkill read(ResponseReader reader) {
                return fetchSkillFieldMapper.map(reader);
              }
            });
          }
        });
        // The list may be null if the server sent null, since the field is declared nullable.
        return new Data(fetchSkills);
      }
    }
  }

  /**
   * One skill as selected in QUERY_DOCUMENT: nine fields, of which __typename and skillId are
   * required and the rest may be null.
   */
  public static class FetchSkill {
    /**
     * Index n here is read as the nth value in Mapper.map and written as the nth value in
     * marshaller(). The false flags on __typename and skillId mark them non-nullable; skillId and
     * the two timestamps are custom scalars converted by the adapters given to parse.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("skillId", "skillId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("version", "version", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("stepCount", "stepCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("published", "published", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String skillId;

    final Integer version;

    final Date createdAt;

    final Date updatedAt;

    final String title;

    final Integer stepCount;

    final Boolean published;

    final Boolean isComplete;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public FetchSkill(String __typename, String skillId,
        Integer version, Date createdAt, Date updatedAt,
        String title, Integer stepCount, Boolean published,
        Boolean isComplete) {
      // Enforces the non-null rule of $responseFields: a response lacking __typename or skillId
      // fails here with a message naming the field, so Mapper never returns a skill without them.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      this.version = version;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.title = title;
      this.stepCount = stepCount;
      this.published = published;
      this.isComplete = isComplete;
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

    public Integer stepCount() {
      return this.stepCount;
    }

    public Boolean published() {
      return this.published;
    }

    public Boolean isComplete() {
      return this.isComplete;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Custom scalars need the CustomTypeField cast so the writer can find the adapter for ID
          // or DATETIME; plain strings, ints and booleans are written directly.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], skillId);
          writer.writeInt($responseFields[2], version);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
          writer.writeString($responseFields[5], title);
          writer.writeInt($responseFields[6], stepCount);
          writer.writeBoolean($responseFields[7], published);
          writer.writeBoolean($responseFields[8], isComplete);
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
          + "stepCount=" + stepCount + ", "
          + "published=" + published + ", "
          + "isComplete=" + isComplete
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
        // non-null; the other seven are compared null-safely, with two nulls counting as equal.
        return this.__typename.equals(that.__typename)
         && this.skillId.equals(that.skillId)
         && ((this.version == null) ? (that.version == null) : this.version.equals(that.version))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.stepCount == null) ? (that.stepCount == null) : this.stepCount.equals(that.stepCount))
         && ((this.published == null) ? (that.published == null) : this.published.equals(that.published))
         && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying the running value by 1000003 and XORing in the
      // field's hash, with null adding 0; the result depends on field order.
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
        h ^= (stepCount == null) ? 0 : stepCount.hashCode();
        h *= 1000003;
        h ^= (published == null) ? 0 : published.hashCode();
        h *= 1000003;
        h ^= (isComplete == null) ? 0 : isComplete.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no state, so Data.Mapper keeps one instance and reuses it for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<FetchSkill> {
      @Override
      public FetchSkill map(ResponseReader reader) {
        // Reads in the index order of $responseFields; each custom-type read returns what the
        // registered adapter produces, taken here as String for ID and Date for DATETIME.
        final String __typename = reader.readString($responseFields[0]);
        final String skillId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer version = reader.readInt($responseFields[2]);
        final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Date updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String title = reader.readString($responseFields[5]);
        final Integer stepCount = reader.readInt($responseFields[6]);
        final Boolean published = reader.readBoolean($responseFields[7]);
        final Boolean isComplete = reader.readBoolean($responseFields[8]);
        return new FetchSkill(__typename, skillId, version, createdAt, updatedAt, title, stepCount, published, isComplete);
      }
    }
  }
}
