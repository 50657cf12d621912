/*
 * Describes one GraphQL mutation that sends a single required input object and reads back one
 * object holding its type name and a nullable acknowledged flag. Callers create it through the
 * constructor or the Builder, and both reject a null input; the input is kept in Variables, and
 * composeRequestBody hands the whole operation to OperationRequestBodyComposer to build the
 * request bytes. On the way back, parse gives the response to SimpleOperationResponseParser, which
 * drives Data.Mapper, which hands the nested object to ReportAdditionalInformation.Mapper. Data
 * and ReportAdditionalInformation are immutable value objects that cache their string form and
 * hash code after first use.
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
import com.calravan.api.graphql.type.ReportAdditionalInformationInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ReportAdditionalInformationMutation implements Mutation<ReportAdditionalInformationMutation.Data, ReportAdditionalInformationMutation.Data, ReportAdditionalInformationMutation.Variables> {
  /**
   * Returned as-is by operationId(); it is a fixed identifier for this operation and is not
   * computed from anything at runtime.
   */
  public static final String OPERATION_ID = "5564442a306f6c8ff9dd6c84b2502b94267c7ee6344d859a110cb9e4e07e20de";

  /**
   * Minified once when the class loads; the selected field names must match the names in the
   * $responseFields arrays below, because the mappers read response values by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ReportAdditionalInformation($input: ReportAdditionalInformationInput!) {\n"
        + "  reportAdditionalInformation(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Shared single instance returned by name(); the string must match the operation name inside
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReportAdditionalInformation";
    }
  };

  private final ReportAdditionalInformationMutation.Variables variables;

  /**
   * Fails fast on a null input, so every instance carries a non-null variable and later
   * marshalling never meets a missing required argument.
   */
  public ReportAdditionalInformationMutation(ReportAdditionalInformationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ReportAdditionalInformationMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ReportAdditionalInformationMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ReportAdditionalInformationMutation.Data> responseFieldMapper() {
    // A fresh mapper is returned on each call, so no parsing state is shared between separate
    // responses.
    return new ReportAdditionalInformationMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ReportAdditionalInformationMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the parser reads the payload and uses responseFieldMapper()
    // to build Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ReportAdditionalInformationMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can do the work; for
    // example, parse(byteString) goes to parse(byteString, DEFAULT), then to this line, then to
    // the parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ReportAdditionalInformationMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ReportAdditionalInformationMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to autoPersistQueries false and withQueryDocument true; the three-argument overload
    // below lets callers choose both flags.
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
  public ReportAdditionalInformationMutation.Data wrapData(final ReportAdditionalInformationMutation.Data data) {
    // Data is both the raw and the wrapped type of this operation, so it is returned unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the operation's only variable, both as a name-to-value map and as a marshaller that
   * writes it into the request.
   */
  public static final class Variables extends Operation.Variables {
    private final ReportAdditionalInformationInput input;

    /**
     * Insertion-ordered map whose only key is input; it is transient, so it is not part of the
     * serialized form.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(ReportAdditionalInformationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public ReportAdditionalInformationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can read the variables but cannot add or remove
      // entries behind the marshaller's back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must be input to match $input in QUERY_DOCUMENT and the variableName entry in
          // Data.$responseFields.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Lets the input be set, or replaced, in any order before build(); nothing is checked until
   * build() runs.
   */
  public static final class Builder {
    private ReportAdditionalInformationInput input;

    Builder() {
    }

    public Builder input(ReportAdditionalInformationInput input) {
      this.input = input;
      return this;
    }

    public ReportAdditionalInformationMutation build() {
      // Setting input(null), or never calling input, makes build() throw here rather than
      // producing a mutation without its required variable.
      Utils.checkNotNull(input, "input == null");
      return new ReportAdditionalInformationMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's input argument to the operation variable named input; the
     * true flag marks the field as optional, so Data accepts a null child.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("reportAdditionalInformation", "reportAdditionalInformation", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ReportAdditionalInformationMutation.ReportAdditionalInformation reportAdditionalInformation;

    /**
     * These three caches are volatile and transient; they are filled lazily and left out of the
     * serialized form.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ReportAdditionalInformationMutation.ReportAdditionalInformation reportAdditionalInformation) {
      this.reportAdditionalInformation = reportAdditionalInformation;
    }

    public ReportAdditionalInformationMutation.ReportAdditionalInformation reportAdditionalInformation() {
      return this.reportAdditionalInformation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], reportAdditionalInformation != null ? reportAdditionalInformation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string, but the fields are final, so both build the same
      // text and either write is fine.
      if ($toString == null) {
        $toString = "Data{"
          + "reportAdditionalInformation=" + reportAdditionalInformation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportAdditionalInformationMutation.Data) {
        ReportAdditionalInformationMutation.Data that = (ReportAdditionalInformationMutation.Data) o;
        // Two Data objects are equal when both children are null or the children are equal.
        return ((this.reportAdditionalInformation == null) ? (that.reportAdditionalInformation == null) : this.reportAdditionalInformation.equals(that.reportAdditionalInformation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null child, h = 1 * 1000003 ^ 0 = 1000003; otherwise the child's own hash
      // is XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (reportAdditionalInformation == null) ? 0 : reportAdditionalInformation.hashCode();
        $hashCode = h;
        // The hash is stored before the flag is set, so a thread that sees the flag as true also
        // sees the finished hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportAdditionalInformationMutation.Data> {
      /**
       * One child mapper is created per Data.Mapper and reused for each nested read.
       */
      final ReportAdditionalInformationMutation.ReportAdditionalInformation.Mapper reportAdditionalInformationFieldMapper = new ReportAdditionalInformationMutation.ReportAdditionalInformation.Mapper();

      @Override
      public ReportAdditionalInformationMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader is called with a reader positioned on the nested object and
        // passes it to the child mapper.
        final ReportAdditionalInformationMutation.ReportAdditionalInformation reportAdditionalInformation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ReportAdditionalInformationMutation.ReportAdditionalInformation>() {
          @Override
          public ReportAdditionalInformationMutation.ReportAdditionalInformation read(ResponseReader reader) {
            return reportAdditionalInformationFieldMapper.map(reader);
          }
        });
        return new ReportAdditionalInformationMutation.Data(reportAdditionalInformation);
      }
    }
  }

  public static class ReportAdditionalInformation {
    /**
     * __typename is declared non-null and acknowledged nullable; marshaller() and Mapper both use
     * these entries by index, 0 then 1.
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

    public ReportAdditionalInformation(String __typename, Boolean acknowledged) {
      // A response without __typename fails here with an exception instead of producing an object
      // with a null type name.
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
          // A null acknowledged is passed through as-is to the writer.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportAdditionalInformation{"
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
      if (o instanceof ReportAdditionalInformationMutation.ReportAdditionalInformation) {
        ReportAdditionalInformationMutation.ReportAdditionalInformation that = (ReportAdditionalInformationMutation.ReportAdditionalInformation) o;
        // __typename is never null after construction, so calling equals on it directly cannot
        // throw; acknowledged gets an explicit null check.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example with acknowledged true: h = ((1000003 ^ typenameHash) * 1000003) ^ 1231, where
      // 1231 is Boolean.TRUE's hash; false XORs 1237 and null XORs 0, and int overflow simply
      // wraps.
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

    public static final class Mapper implements ResponseFieldMapper<ReportAdditionalInformationMutation.ReportAdditionalInformation> {
      @Override
      public ReportAdditionalInformationMutation.ReportAdditionalInformation map(ResponseReader reader) {
        // Reads the fields in the same order as $responseFields; a missing __typename makes the
        // constructor below throw.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new ReportAdditionalInformationMutation.ReportAdditionalInformation(__typename, acknowledged);
      }
    }
  }
}
