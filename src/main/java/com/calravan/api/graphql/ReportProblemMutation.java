/*
 * Describes a GraphQL mutation that sends one required problem input object and reads back an
 * object holding its type name and a nullable acknowledged flag. The constructor and Builder both
 * reject a null input; Variables keeps it for OperationRequestBodyComposer when composeRequestBody
 * runs. Responses go from parse to SimpleOperationResponseParser, which calls Data.Mapper; that
 * mapper passes the nested object to ReportProblem.Mapper. Data and ReportProblem are immutable
 * and cache their string form and hash code after the first call.
 */
package com.calravan.api.graphql;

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
import com.calravan.api.graphql.type.ReportProblemInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ReportProblemMutation implements Mutation<ReportProblemMutation.Data, ReportProblemMutation.Data, ReportProblemMutation.Variables> {
  /**
   * Returned unchanged by operationId(); it is a fixed value, not computed from the query at
   * runtime.
   */
  public static final String OPERATION_ID = "b5eba113801a50b128ce97aef861ef19c8f9ce19ff24c8c3e72b4c4bbe7d3ae6";

  /**
   * Minified once when the class loads; the selected field names must stay aligned with the
   * $responseFields entries the mappers read by name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ReportProblem($input: ReportProblemInput!) {\n"
        + "  reportProblem(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Single shared instance whose name must match the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReportProblem";
    }
  };

  private final ReportProblemMutation.Variables variables;

  /**
   * A null input throws here, so no instance exists without its required variable.
   */
  public ReportProblemMutation(ReportProblemInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ReportProblemMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ReportProblemMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ReportProblemMutation.Data> responseFieldMapper() {
    // Each call returns a fresh mapper, so parses share no state.
    return new ReportProblemMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ReportProblemMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends up here; the parser builds Data through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ReportProblemMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Puts the bytes into an okio Buffer and reuses the BufferedSource path; parse(byteString)
    // goes to parse(byteString, DEFAULT) and then here.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ReportProblemMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ReportProblemMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults are autoPersistQueries false and withQueryDocument true; use the three-argument
    // overload to change them.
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
  public ReportProblemMutation.Data wrapData(final ReportProblemMutation.Data data) {
    // Data serves as both raw and wrapped type, so it is returned unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Exposes the single input variable as a read-only map and as a marshaller for the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final ReportProblemInput input;

    /**
     * Insertion-ordered, transient, and keyed only by input.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(ReportProblemInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public ReportProblemInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view of the same map, so callers cannot change the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key input has to match $input in QUERY_DOCUMENT and variableName in
          // Data.$responseFields.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Holds the input until build(); input() accepts any value, including null.
   */
  public static final class Builder {
    private ReportProblemInput input;

    Builder() {
    }

    public Builder input(ReportProblemInput input) {
      this.input = input;
      return this;
    }

    public ReportProblemMutation build() {
      // A missing or null input makes build() throw here.
      Utils.checkNotNull(input, "input == null");
      return new ReportProblemMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Binds the reportProblem field's input argument to the operation variable input; the field is
     * optional, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("reportProblem", "reportProblem", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ReportProblemMutation.ReportProblem reportProblem;

    /**
     * Volatile, transient caches filled on first use of toString and hashCode.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ReportProblemMutation.ReportProblem reportProblem) {
      this.reportProblem = reportProblem;
    }

    public ReportProblemMutation.ReportProblem reportProblem() {
      return this.reportProblem;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than being marshalled.
          writer.writeObject($responseFields[0], reportProblem != null ? reportProblem.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls build the same text because the fields are final, so the race does
      // no harm.
      if ($toString == null) {
        $toString = "Data{"
          + "reportProblem=" + reportProblem
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportProblemMutation.Data) {
        ReportProblemMutation.Data that = (ReportProblemMutation.Data) o;
        // Equal when both children are null or the children are equal.
        return ((this.reportProblem == null) ? (that.reportProblem == null) : this.reportProblem.equals(that.reportProblem));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: a null child gives 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (reportProblem == null) ? 0 : reportProblem.hashCode();
        $hashCode = h;
        // The flag is set after the hash is stored, so a reader that sees it set reads the final
        // value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportProblemMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final ReportProblemMutation.ReportProblem.Mapper reportProblemFieldMapper = new ReportProblemMutation.ReportProblem.Mapper();

      @Override
      public ReportProblemMutation.Data map(ResponseReader reader) {
        // The callback receives a reader positioned on the nested object and hands it to the
        // nested mapper.
        final ReportProblemMutation.ReportProblem reportProblem = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ReportProblemMutation.ReportProblem>() {
          @Override
          public ReportProblemMutation.ReportProblem read(ResponseReader reader) {
            return reportProblemFieldMapper.map(reader);
          }
        });
        return new ReportProblemMutation.Data(reportProblem);
      }
    }
  }

  public static class ReportProblem {
    /**
     * Entry 0 is the non-null __typename and entry 1 the nullable acknowledged; marshaller() and
     * Mapper read them by these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("acknowledged", "acknowledged", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean acknowledged;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportProblem(String __typename, Boolean acknowledged) {
      // A missing __typename makes construction fail with an exception.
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
          // A null acknowledged is written as null.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportProblem{"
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
      if (o instanceof ReportProblemMutation.ReportProblem) {
        ReportProblemMutation.ReportProblem that = (ReportProblemMutation.ReportProblem) o;
        // The constructor guarantees __typename is non-null, so only acknowledged needs a null
        // guard.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example with acknowledged true: ((1000003 ^ typenameHash) * 1000003) ^ 1231, where 1231 is
      // Boolean.TRUE's hash; null contributes 0, and int overflow wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportProblemMutation.ReportProblem> {
      @Override
      public ReportProblemMutation.ReportProblem map(ResponseReader reader) {
        // Reads in the same order as $responseFields; if __typename is absent, the constructor
        // call below throws.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new ReportProblemMutation.ReportProblem(__typename, acknowledged);
      }
    }
  }
}
