/*
 * Describes one GraphQL query that asks the server for the skills completed by a given cleanerId,
 * optionally in a given language, and turns the reply into typed objects. A caller builds the
 * query through Builder or the constructor, which packs the arguments into Variables. The client
 * then calls composeRequestBody, which reads queryDocument, operationId and the variables'
 * marshaller. Later it calls parse, which feeds the response through Data.Mapper and, for each
 * list entry, GetCompletedSkill.Mapper. The static $responseFields arrays are shared by mappers
 * and marshallers, so readers and writers must index them in the same order. Result objects are
 * immutable and cache their toString and hashCode.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetCompletedSkillsQuery implements Query<GetCompletedSkillsQuery.Data, GetCompletedSkillsQuery.Data, GetCompletedSkillsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request composer can send it in place of the
   * full document when persisted queries are requested.
   */
  public static final String OPERATION_ID = "cb05ef547670fe42c7d2cc8c9bcc5ae363d9fad60a361497094638e917c2e767";

  /**
   * Minified once when the class loads; the variable names $cleanerId and $language here must
   * match the keys Variables puts in valueMap and the names its marshaller writes, or the server
   * sees unbound variables.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetCompletedSkills($cleanerId: ID!, $language: String) {\n"
        + "  getCompletedSkills(cleanerId: $cleanerId, language: $language) {\n"
        + "    __typename\n"
        + "    skillId\n"
        + "    title\n"
        + "  }\n"
        + "}"
    );

  /**
   * Name reported through name(); it matches the operation name inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCompletedSkills";
    }
  };

  /**
   * Built once in the constructor and never replaced, so one query object always sends the same
   * arguments.
   */
  private final GetCompletedSkillsQuery.Variables variables;

  /**
   * Both arguments must be non-null references; a missing language is expressed as Input.absent(),
   * not as null, and Utils.checkNotNull rejects a null here.
   */
  public GetCompletedSkillsQuery(String cleanerId, Input<String> language) {
    Utils.checkNotNull(cleanerId, "cleanerId == null");
    Utils.checkNotNull(language, "language == null");
    variables = new GetCompletedSkillsQuery.Variables(cleanerId, language);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetCompletedSkillsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCompletedSkillsQuery.Data> responseFieldMapper() {
    // A fresh mapper per call; it holds only a child mapper and no per-response state.
    return new GetCompletedSkillsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetCompletedSkillsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the other three only wrap a ByteString in an okio Buffer or
    // supply ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetCompletedSkillsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetCompletedSkillsQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetCompletedSkillsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted queries, with the full query document included in the
    // body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public GetCompletedSkillsQuery.Data wrapData(final GetCompletedSkillsQuery.Data data) {
    // Data is returned unchanged because the query's wrapped type and data type are the same
    // class.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the query arguments in two forms: valueMap for lookups by variable name, and marshaller
   * for writing the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final String cleanerId;

    private final Input<String> language;

    /**
     * Insertion-ordered, so cleanerId always precedes language when the map is iterated.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String cleanerId, Input<String> language) {
      this.cleanerId = cleanerId;
      this.language = language;
      this.valueMap.put("cleanerId", cleanerId);
      // language is added only when defined, so Input.absent() leaves the key out entirely, while
      // a defined null puts an explicit null under "language".
      if (language.defined) {
        this.valueMap.put("language", language.value);
      }
    }

    public String cleanerId() {
      return cleanerId;
    }

    public Input<String> language() {
      return language;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; the backing map is still the one filled in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // cleanerId goes through the ID custom scalar adapter rather than writeString, matching
          // the ID! type declared in the document.
          writer.writeCustom("cleanerId", CustomType.ID, cleanerId);
          // Same rule as valueMap: an absent language is not written at all, so both views of the
          // variables agree.
          if (language.defined) {
            writer.writeString("language", language.value);
          }
        }
      };
    }
  }

  public static final class Builder {
    private String cleanerId;

    /**
     * Starts absent, so a query built without calling language or languageInput sends no language
     * variable.
     */
    private Input<String> language = Input.absent();

    Builder() {
    }

    public Builder cleanerId(String cleanerId) {
      this.cleanerId = cleanerId;
      return this;
    }

    public Builder language(String language) {
      // fromNullable marks the input as defined even for null, so language(null) sends an explicit
      // null instead of omitting the variable.
      this.language = Input.fromNullable(language);
      return this;
    }

    public Builder languageInput(Input<String> language) {
      // Takes an Input directly, so a caller can pass Input.absent() to undo an earlier language
      // call; a null Input itself is rejected.
      this.language = Utils.checkNotNull(language, "language == null");
      return this;
    }

    public GetCompletedSkillsQuery build() {
      // cleanerId has no default, so build() throws if cleanerId(...) was never called with a
      // non-null value.
      Utils.checkNotNull(cleanerId, "cleanerId == null");
      return new GetCompletedSkillsQuery(cleanerId, language);
    }
  }

  /**
   * Root of the response: wraps the getCompletedSkills list, read by Data.Mapper and written back
   * by marshaller().
   */
  public static class Data implements Operation.Data {
    /**
     * The single list field; its arguments are not literal values but references to the cleanerId
     * and language variables, resolved against the operation's variables. The true flag lets the
     * list itself be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("getCompletedSkills", "getCompletedSkills", new UnmodifiableMapBuilder<String, Object>(2)
          .put("cleanerId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "cleanerId")
          .build())
          .put("language", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "language")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, since the field is optional and the constructor does not check it.
     */
    final List<GetCompletedSkillsQuery.GetCompletedSkill> getCompletedSkills;

    /**
     * Filled on the first toString() call and reused; the fields are final, so the cached text
     * never goes stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored; because both are volatile, a thread that reads the flag as
     * true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetCompletedSkillsQuery.GetCompletedSkill> getCompletedSkills) {
      this.getCompletedSkills = getCompletedSkills;
    }

    public List<GetCompletedSkillsQuery.GetCompletedSkill> getCompletedSkills() {
      return this.getCompletedSkills;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is written as a nested object by its own marshaller, in list order.
          writer.writeList($responseFields[0], getCompletedSkills, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetCompletedSkillsQuery.GetCompletedSkill) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getCompletedSkills=" + getCompletedSkills
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCompletedSkillsQuery.Data) {
        GetCompletedSkillsQuery.Data that = (GetCompletedSkillsQuery.Data) o;
        return ((this.getCompletedSkills == null) ? (that.getCompletedSkills == null) : this.getCompletedSkills.equals(that.getCompletedSkills));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once: h starts at 1, is multiplied by 1000003, then XORed with the list's hash;
      // an empty list (hash 1) gives 1000003 ^ 1 = 1000002, and a null list leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (getCompletedSkills == null) ? 0 : getCompletedSkills.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the response reader into Data; this is the mapper that responseFieldMapper() hands to
     * the parser.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCompletedSkillsQuery.Data> {
      /**
       * One child mapper is shared by all list items; it keeps no state between calls.
       */
      final GetCompletedSkillsQuery.GetCompletedSkill.Mapper getCompletedSkillFieldMapper = new GetCompletedSkillsQuery.GetCompletedSkill.Mapper();

      @Override
      public GetCompletedSkillsQuery.Data map(ResponseReader reader) {
        // readList calls the ListReader once per element, and each element is read as an object
        // handed to the shared child mapper.
        final List<GetCompletedSkillsQuery.GetCompletedSkill> getCompletedSkills = reader.readList($responseFields[0], new ResponseReader.ListReader<GetCompletedSkillsQuery.GetCompletedSkill>() {
          @Override
          public GetCompletedSkillsQuery.GetCompletedSkill read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetCompletedSkillsQuery.GetCompletedSkill>() {
              @Override
              public GetCompletedSkillsQuery.GetCompletedSkill read(ResponseReader reader) {
                return getCompletedSkillFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetCompletedSkillsQuery.Data(getCompletedSkills);
      }
    }
  }

  public static class GetCompletedSkill {
    /**
     * Order matters: the marshaller and Mapper pick fields by index, and index 1 is cast to
     * CustomTypeField, which holds only because it is built with forCustomType. __typename and
     * skillId are required, title is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("skillId", "skillId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String skillId;

    final String title;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetCompletedSkill(String __typename, String skillId, String title) {
      // The two required fields are rejected if null; title may stay null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      this.title = title;
    }

    public String __typename() {
      return this.__typename;
    }

    public String skillId() {
      return this.skillId;
    }

    public String title() {
      return this.title;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // skillId is written through the ID scalar adapter, mirroring readCustomType in the
          // Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], skillId);
          writer.writeString($responseFields[2], title);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetCompletedSkill{"
          + "__typename=" + __typename + ", "
          + "skillId=" + skillId + ", "
          + "title=" + title
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCompletedSkillsQuery.GetCompletedSkill) {
        GetCompletedSkillsQuery.GetCompletedSkill that = (GetCompletedSkillsQuery.GetCompletedSkill) o;
        // __typename and skillId are compared directly because the constructor guarantees they are
        // non-null; only title needs a null-safe check.
        return this.__typename.equals(that.__typename)
          && this.skillId.equals(that.skillId)
          && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying by 1000003 and then XORing, so field order changes
      // the result; a null title contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= skillId.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds one GetCompletedSkill from a list element's reader; Data.Mapper calls it once per
     * element.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCompletedSkillsQuery.GetCompletedSkill> {
      @Override
      public GetCompletedSkillsQuery.GetCompletedSkill map(ResponseReader reader) {
        // Reads use the same indices as the marshaller; if the reader yields null for __typename
        // or skillId, the constructor rejects it.
        final String __typename = reader.readString($responseFields[0]);
        final String skillId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        return new GetCompletedSkillsQuery.GetCompletedSkill(__typename, skillId, title);
      }
    }
  }
}
