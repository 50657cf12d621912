/*
 * Describes a GraphQL mutation that sends one required cost input object and reads back an object
 * holding its type name and a nullable acknowledged flag. The constructor and Builder both refuse
 * a null input, which Variables then holds for OperationRequestBodyComposer when the request body
 * is built. A response goes from parse to SimpleOperationResponseParser, then to Data.Mapper, and
 * the nested object goes to ReportCost.Mapper. Data and ReportCost are immutable, and each caches
 * its toString text and hash code on first use.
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
import com.calravan.api.graphql.type.ReportCostInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ReportCostMutation implements Mutation<ReportCostMutation.Data, ReportCostMutation.Data, ReportCostMutation.Variables> {
  /**
   * Returned as-is by operationId(); it is a fixed identifier, not computed at runtime.
   */
  public static final String OPERATION_ID = "5123aff14ea505f3d12c12543b3d2894f90219bf0562027b47f4698679fb9673";

  /**
   * Minified once when the class loads; the field names selected here must match the
   * $responseFields entries that the mappers read by name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ReportCost($input: ReportCostInput!) {\n"
        + "  reportCost(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Single shared instance; its name must match the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReportCost";
    }
  };

  private final ReportCostMutation.Variables variables;

  /**
   * Rejects a null input up front, so Variables always receives a real value.
   */
  public ReportCostMutation(ReportCostInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ReportCostMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ReportCostMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ReportCostMutation.Data> responseFieldMapper() {
    // A new mapper on each call keeps separate parses from sharing state.
    return new ReportCostMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ReportCostMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parse overloads end here, and the parser builds Data through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ReportCostMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer and reuses the BufferedSource overload; parse(byteString)
    // goes through parse(byteString, DEFAULT) to this line.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ReportCostMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ReportCostMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Uses autoPersistQueries false and withQueryDocument true; the three-argument overload
    // exposes both flags.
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
  public ReportCostMutation.Data wrapData(final ReportCostMutation.Data data) {
    // The raw and wrapped data types are both Data, so nothing is converted.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Carries the single input variable as a read-only name-to-value map and as a request
   * marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final ReportCostInput input;

    /**
     * Insertion-ordered, transient, and holding only the input key.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(ReportCostInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public ReportCostInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the same map; writes through it throw.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key input must agree with $input in QUERY_DOCUMENT and with variableName in
          // Data.$responseFields.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Collects the input before build(); setters do no checking.
   */
  public static final class Builder {
    private ReportCostInput input;

    Builder() {
    }

    public Builder input(ReportCostInput input) {
      this.input = input;
      return this;
    }

    public ReportCostMutation build() {
      // An unset or null input makes build() throw instead of creating the mutation.
      Utils.checkNotNull(input, "input == null");
      return new ReportCostMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Binds the reportCost field's input argument to the variable input; the field is marked
     * optional, so a null child is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("reportCost", "reportCost", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ReportCostMutation.ReportCost reportCost;

    /**
     * Lazily filled, volatile, transient caches for toString and hashCode.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ReportCostMutation.ReportCost reportCost) {
      this.reportCost = reportCost;
    }

    public ReportCostMutation.ReportCost reportCost() {
      return this.reportCost;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object.
          writer.writeObject($responseFields[0], reportCost != null ? reportCost.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // A race can only build the same text twice, because every field is final.
      if ($toString == null) {
        $toString = "Data{"
          + "reportCost=" + reportCost
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportCostMutation.Data) {
        ReportCostMutation.Data that = (ReportCostMutation.Data) o;
        // Equal when both children are null or the children are equal.
        return ((this.reportCost == null) ? (that.reportCost == null) : this.reportCost.equals(that.reportCost));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null child the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (reportCost == null) ? 0 : reportCost.hashCode();
        $hashCode = h;
        // The flag is written after the value, so readers that see it set also see the hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportCostMutation.Data> {
      /**
       * One nested mapper, reused for each read through this Data.Mapper.
       */
      final ReportCostMutation.ReportCost.Mapper reportCostFieldMapper = new ReportCostMutation.ReportCost.Mapper();

      @Override
      public ReportCostMutation.Data map(ResponseReader reader) {
        // The ObjectReader callback receives a reader on the nested object and passes it to the
        // nested mapper.
        final ReportCostMutation.ReportCost reportCost = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ReportCostMutation.ReportCost>() {
          @Override
          public ReportCostMutation.ReportCost read(ResponseReader reader) {
            return reportCostFieldMapper.map(reader);
          }
        });
        return new ReportCostMutation.Data(reportCost);
      }
    }
  }

  public static class ReportCost {
    /**
     * Index 0 is the non-null __typename and index 1 the nullable acknowledged; marshaller() and
     * Mapper depend on this order.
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

    public ReportCost(String __typename, Boolean acknowledged) {
      // A missing __typename causes an exception here.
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
        $toString = "ReportCost{"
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
      if (o instanceof ReportCostMutation.ReportCost) {
        ReportCostMutation.ReportCost that = (ReportCostMutation.ReportCost) o;
        // __typename cannot be null here, so only acknowledged needs a null check.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example with acknowledged false: ((1000003 ^ typenameHash) * 1000003) ^ 1237, using
      // Boolean.FALSE's hash; a null flag XORs 0, and overflow wraps.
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

    public static final class Mapper implements ResponseFieldMapper<ReportCostMutation.ReportCost> {
      @Override
      public ReportCostMutation.ReportCost map(ResponseReader reader) {
        // Fields are read in array order; a null __typename is rejected by the constructor on the
        // next step.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new ReportCostMutation.ReportCost(__typename, acknowledged);
      }
    }
  }
}
