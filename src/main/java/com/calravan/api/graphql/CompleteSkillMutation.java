/*
 * Defines one GraphQL mutation that sends an optional skill id, version and date and reads back a
 * single object holding a type name and an optional acknowledged flag. Callers build it through
 * Builder or the constructor, which wrap each argument in an Input. Variables keeps only the
 * arguments that were set, both in its value map and when marshalling. Responses go through the
 * shared parser with Data.Mapper, which hands the nested object to CompleteSkill.Mapper. Data and
 * CompleteSkill are immutable value holders whose toString and hashCode results are computed once
 * and then cached.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CompleteSkillMutation implements Mutation<CompleteSkillMutation.Data, CompleteSkillMutation.Data, CompleteSkillMutation.Variables> {
  /**
   * Fixed identifier exposed through operationId(); it is a constant string and is not computed
   * from QUERY_DOCUMENT here, so the two must be kept matching by hand.
   */
  public static final String OPERATION_ID = "ce9924abfbb2afe58e8b74fb59b27c18a8ad4d1a3c43a4227c8ac9189c595f3a";

  /**
   * Minified once at class load. The variable names skillId, version and date must match the keys
   * Variables writes and the variable references in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CompleteSkillMutation($skillId: String, $version: Int, $date: DateTime) {\n"
        + "  CompleteSkill(skillId: $skillId, version: $version, date: $date) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CompleteSkillMutation";
    }
  };

  private final CompleteSkillMutation.Variables variables;

  /**
   * None of the three wrappers may be null; an unset argument is Input.absent() and is left out of
   * the variables, while a defined Input holding null is still included.
   */
  public CompleteSkillMutation(Input<String> skillId, Input<Integer> version, Input<Date> date) {
    Utils.checkNotNull(skillId, "skillId == null");
    Utils.checkNotNull(version, "version == null");
    Utils.checkNotNull(date, "date == null");
    variables = new CompleteSkillMutation.Variables(skillId, version, date);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CompleteSkillMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CompleteSkillMutation.Data> responseFieldMapper() {
    return new CompleteSkillMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Passes this operation to the shared parser so the response is mapped with the mapper from
   * responseFieldMapper(), which is Data.Mapper.
   */
  @Override
  public Response<CompleteSkillMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CompleteSkillMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the byte form reuses the BufferedSource path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CompleteSkillMutation.Data> parse(final BufferedSource source) throws
      IOException {
    // The convenience overloads fall back to ScalarTypeAdapters.DEFAULT.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CompleteSkillMutation.Data> parse(final ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false, true follow the parameter order of the three-argument overload below: no
    // automatic query persisting, and the query document included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public CompleteSkillMutation.Data wrapData(CompleteSkillMutation.Data data) {
    // Returns the same object, since the class uses Data as both its data and its wrapped type.
    return data;
  }

  public static class Data implements Operation.Data {
    /**
     * Single entry for the CompleteSkill field. Each argument is a Variable reference by name, so
     * its value comes from the operation's variables. The true marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("CompleteSkill", "CompleteSkill", new UnmodifiableMapBuilder<String, Object>(3)
        .put("skillId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "skillId")
        .build())
        .put("version", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "version")
        .build())
        .put("date", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
        .put("variableName", "date")
        .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response has no CompleteSkill object.
     */
    final CompleteSkill CompleteSkill;

    /**
     * Lazily filled caches. A race between threads only recomputes the same value, because the
     * state they depend on is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(CompleteSkill CompleteSkill) {
      this.CompleteSkill = CompleteSkill;
    }

    public CompleteSkill CompleteSkill() {
      return this.CompleteSkill;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null instead of calling a marshaller when there is no nested object.
          writer.writeObject($responseFields[0], CompleteSkill != null ? CompleteSkill.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "CompleteSkill=" + CompleteSkill
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CompleteSkillMutation.Data) {
        CompleteSkillMutation.Data that = (CompleteSkillMutation.Data) o;
        return (this.CompleteSkill == null) ? (that.CompleteSkill == null) : this.CompleteSkill.equals(that.CompleteSkill);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The separate flag is needed because 0 can be a real hash value. For example, with a null
      // CompleteSkill, h is 1 times 1000003, XOR 0, which gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (CompleteSkill == null) ? 0 : CompleteSkill.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CompleteSkillMutation.Data> {
      /**
       * One child mapper per Data.Mapper, reused on every call; it keeps no state of its own.
       */
      final CompleteSkill.Mapper completeSkillFieldMapper = new CompleteSkill.Mapper();

      @Override
      public CompleteSkillMutation.Data map(ResponseReader reader) {
        final CompleteSkill CompleteSkill = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CompleteSkill>() {
          @Override
          public CompleteSkill read(ResponseReader reader) {
            // The nested reader only delegates, so all field reading for the inner object stays in
            // CompleteSkill.Mapper.
            return completeSkillFieldMapper.map(reader);
          }
        });
        return new CompleteSkillMutation.Data(CompleteSkill);
      }
    }
  }

  public static class CompleteSkill {
    /**
     * Order matters: marshaller and Mapper read these by index. Index 0 is the required __typename
     * and index 1 is the optional acknowledged, so any reordering must be matched in both places.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("acknowledged", "acknowledged", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A Boolean wrapper, so a null from the response stays distinct from false.
     */
    final Boolean acknowledged;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CompleteSkill(String __typename, Boolean acknowledged) {
      // __typename is mandatory, and a missing value fails construction here, which also fails the
      // mapping of the response.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.acknowledged = acknowledged;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean acknowledged() {
      return this.acknowledged;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CompleteSkill{"
          + "__typename=" + __typename + ", "
          + "acknowledged=" + acknowledged
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CompleteSkill) {
        CompleteSkill that = (CompleteSkill) o;
        // __typename needs no null check because the constructor rejects null.
        return (this.__typename.equals(that.__typename))
         && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The fields are mixed in order. For example, an acknowledged value of Boolean.TRUE
        // contributes 1231 and FALSE contributes 1237, while null contributes 0.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CompleteSkill> {
      @Override
      public CompleteSkill map(ResponseReader reader) {
        // Reads by the same positions the marshaller writes, so a response mapped here and
        // marshalled again keeps both fields.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new CompleteSkill(__typename, acknowledged);
      }
    }
  }

  public static final class Builder {
    /**
     * Every argument starts absent, so any setter the caller never calls leaves that variable out
     * of the request.
     */
    private Input<String> skillId = Input.absent();

    private Input<Integer> version = Input.absent();

    private Input<Date> date = Input.absent();

    Builder() {
    }

    /**
     * fromNullable makes a defined Input even for null, so calling skillId(null) includes skillId
     * with a null value, unlike never calling it.
     */
    public Builder skillId(String skillId) {
      this.skillId = Input.fromNullable(skillId);
      return this;
    }

    public Builder version(Integer version) {
      this.version = Input.fromNullable(version);
      return this;
    }

    public Builder date(Date date) {
      this.date = Input.fromNullable(date);
      return this;
    }

    /**
     * The Input setters let a caller pass Input.absent() explicitly to unset a value again; a null
     * Input is rejected.
     */
    public Builder skillIdInput(Input<String> skillId) {
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      return this;
    }

    public Builder versionInput(Input<Integer> version) {
      this.version = Utils.checkNotNull(version, "version == null");
      return this;
    }

    public Builder dateInput(Input<Date> date) {
      this.date = Utils.checkNotNull(date, "date == null");
      return this;
    }

    /**
     * Hands the current Inputs straight to the constructor, whose null checks always pass here
     * because every field is non-null.
     */
    public CompleteSkillMutation build() {
      return new CompleteSkillMutation(skillId, version, date);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> skillId;

    private final Input<Integer> version;

    private final Input<Date> date;

    /**
     * Filled once in the constructor and marked transient. LinkedHashMap keeps the order skillId,
     * version, date.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> skillId, Input<Integer> version, Input<Date> date) {
      this.skillId = skillId;
      this.version = version;
      this.date = date;
      // Only defined inputs become keys. For example, builder().skillId("a").date(null).build()
      // yields {skillId=a, date=null}, and version is absent.
      if (skillId.defined) {
        valueMap.put("skillId", skillId.value);
      }
      if (version.defined) {
        valueMap.put("version", version.value);
      }
      if (date.defined) {
        valueMap.put("date", date.value);
      }
    }

    public Input<String> skillId() {
      return this.skillId;
    }

    public Input<Integer> version() {
      return this.version;
    }

    public Input<Date> date() {
      return this.date;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change the variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Mirrors the checks in the constructor, so the marshalled variables contain the same
          // keys as valueMap.
          if (skillId.defined) {
            writer.writeString("skillId", skillId.value);
          }
          if (version.defined) {
            writer.writeInt("version", version.value);
          }
          if (date.defined) {
            // The date is written as the DATETIME custom scalar rather than as a plain string, so
            // its text form comes from the scalar adapters in use.
            writer.writeCustom("date", CustomType.DATETIME, date.value != null ? date.value : null);
          }
        }
      };
    }
  }
}
