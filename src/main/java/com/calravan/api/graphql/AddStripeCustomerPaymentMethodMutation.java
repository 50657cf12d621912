/*
 * Builds the AddStripeCustomerPaymentMethod GraphQL mutation for the Apollo runtime and decodes
 * its reply. A caller fills the two optional arguments through Builder or the constructor, and
 * these are wrapped in Variables. Apollo then reads the document, name and variables from the
 * mutation to compose the request. When the reply arrives, parse hands it to Data.Mapper, which
 * delegates the nested object to AddStripeCustomerPaymentMethod.Mapper. Only Input values marked
 * defined reach the variable map and the written request. Data and the nested type are immutable
 * holders that cache their toString and hashCode.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AddStripeCustomerPaymentMethodMutation implements Mutation<AddStripeCustomerPaymentMethodMutation.Data, AddStripeCustomerPaymentMethodMutation.Data, AddStripeCustomerPaymentMethodMutation.Variables> {
  public static final String OPERATION_ID = "696cb9b5f2cfcf88c58d5622589ead9ffccac1e8eb3d12ac8c5e098c68f5e6a7";

  /**
   * Minified once at class load. The selection asks for exactly __typename and acknowledged, which
   * AddStripeCustomerPaymentMethod.$responseFields expects, so editing one without the other
   * breaks mapping. Both variables are nullable in the document, matching the optional Input
   * wrappers.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddStripeCustomerPaymentMethod($paymentMethodId: String, $isDefault: Boolean) {\n"
        + "  addStripeCustomerPaymentMethod(paymentMethodId: $paymentMethodId, isDefault: $isDefault) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddStripeCustomerPaymentMethod";
    }
  };

  private final AddStripeCustomerPaymentMethodMutation.Variables variables;

  /**
   * Both wrappers must be non-null, but either may be absent. Pass Input.absent() to leave an
   * argument out of the request, or Input.fromNullable(null) to send an explicit null.
   */
  public AddStripeCustomerPaymentMethodMutation(Input<String> paymentMethodId, Input<Boolean> isDefault) {
    Utils.checkNotNull(paymentMethodId, "paymentMethodId == null");
    Utils.checkNotNull(isDefault, "isDefault == null");
    variables = new AddStripeCustomerPaymentMethodMutation.Variables(paymentMethodId, isDefault);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AddStripeCustomerPaymentMethodMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddStripeCustomerPaymentMethodMutation.Data> responseFieldMapper() {
    return new AddStripeCustomerPaymentMethodMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddStripeCustomerPaymentMethodMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. The parser reads the JSON reply and maps its data through
    // responseFieldMapper(), which supplies a fresh Data.Mapper on each call.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddStripeCustomerPaymentMethodMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddStripeCustomerPaymentMethodMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddStripeCustomerPaymentMethodMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Uses the defaults: no automatic persisted query, and the full document is included in the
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
  public AddStripeCustomerPaymentMethodMutation.Data wrapData(final AddStripeCustomerPaymentMethodMutation.Data data) {
    // Data serves as both the raw and the wrapped result type, so it is returned unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> paymentMethodId;

    private final Input<Boolean> isDefault;

    /**
     * Filled once in the constructor. The LinkedHashMap keeps paymentMethodId ahead of isDefault,
     * and transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> paymentMethodId, Input<Boolean> isDefault) {
      this.paymentMethodId = paymentMethodId;
      this.isDefault = isDefault;
      // Only defined inputs enter the map. For example, a builder given only isDefault(true)
      // yields {isDefault=true}, while paymentMethodId(null) adds a paymentMethodId entry whose
      // value is null.
      if (paymentMethodId.defined) {
        this.valueMap.put("paymentMethodId", paymentMethodId.value);
      }
      if (isDefault.defined) {
        this.valueMap.put("isDefault", isDefault.value);
      }
    }

    public Input<String> paymentMethodId() {
      return paymentMethodId;
    }

    public Input<Boolean> isDefault() {
      return isDefault;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot alter the variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Mirrors valueMap: an absent input writes nothing, while a defined null writes a JSON
          // null.
          if (paymentMethodId.defined) {
            writer.writeString("paymentMethodId", paymentMethodId.value);
          }
          if (isDefault.defined) {
            writer.writeBoolean("isDefault", isDefault.value);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Starts absent, so a field never set on the builder is omitted from the request rather than
     * sent as null.
     */
    private Input<String> paymentMethodId = Input.absent();

    private Input<Boolean> isDefault = Input.absent();

    Builder() {
    }

    public Builder paymentMethodId(String paymentMethodId) {
      // fromNullable marks the input defined even when the value is null, so calling this with
      // null sends an explicit null.
      this.paymentMethodId = Input.fromNullable(paymentMethodId);
      return this;
    }

    public Builder isDefault(Boolean isDefault) {
      this.isDefault = Input.fromNullable(isDefault);
      return this;
    }

    public Builder paymentMethodIdInput(Input<String> paymentMethodId) {
      // Stores the wrapper as given, which lets a caller pass Input.absent() to undo an earlier
      // setter call. A null wrapper is rejected.
      this.paymentMethodId = Utils.checkNotNull(paymentMethodId, "paymentMethodId == null");
      return this;
    }

    public Builder isDefaultInput(Input<Boolean> isDefault) {
      this.isDefault = Utils.checkNotNull(isDefault, "isDefault == null");
      return this;
    }

    public AddStripeCustomerPaymentMethodMutation build() {
      return new AddStripeCustomerPaymentMethodMutation(paymentMethodId, isDefault);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds the single reply field, marked nullable by the true flag. Its argument map ties each
     * server argument to the operation variable of the same name. The Mapper and the marshaller
     * both address it at index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("addStripeCustomerPaymentMethod", "addStripeCustomerPaymentMethod", new UnmodifiableMapBuilder<String, Object>(2)
          .put("paymentMethodId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "paymentMethodId")
          .build())
          .put("isDefault", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "isDefault")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod addStripeCustomerPaymentMethod;

    /**
     * These caches are volatile. Two threads may compute the same value at once, and both store an
     * identical result because it depends only on final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod addStripeCustomerPaymentMethod) {
      this.addStripeCustomerPaymentMethod = addStripeCustomerPaymentMethod;
    }

    public AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod addStripeCustomerPaymentMethod() {
      return this.addStripeCustomerPaymentMethod;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the result is null, null is written instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], addStripeCustomerPaymentMethod != null ? addStripeCustomerPaymentMethod.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built on first use and then reused. It embeds the nested object's own toString, which is
        // cached as well.
        $toString = "Data{"
          + "addStripeCustomerPaymentMethod=" + addStripeCustomerPaymentMethod
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddStripeCustomerPaymentMethodMutation.Data) {
        AddStripeCustomerPaymentMethodMutation.Data that = (AddStripeCustomerPaymentMethodMutation.Data) o;
        return ((this.addStripeCustomerPaymentMethod == null) ? (that.addStripeCustomerPaymentMethod == null) : this.addStripeCustomerPaymentMethod.equals(that.addStripeCustomerPaymentMethod));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with a null result, h = (1 * 1000003) ^ 0 = 1000003. $hashCode is written
      // before the flag, so a thread that sees the flag set also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (addStripeCustomerPaymentMethod == null) ? 0 : addStripeCustomerPaymentMethod.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddStripeCustomerPaymentMethodMutation.Data> {
      final AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod.Mapper addStripeCustomerPaymentMethodFieldMapper = new AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod.Mapper();

      @Override
      public AddStripeCustomerPaymentMethodMutation.Data map(ResponseReader reader) {
        // The reader returns null for a null field without calling the ObjectReader, so Data can
        // hold a null result. Otherwise the nested Mapper builds the object from the sub-reader.
        final AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod addStripeCustomerPaymentMethod = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod>() {
          @Override
          public AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod read(ResponseReader reader) {
            return addStripeCustomerPaymentMethodFieldMapper.map(reader);
          }
        });
        return new AddStripeCustomerPaymentMethodMutation.Data(addStripeCustomerPaymentMethod);
      }
    }
  }

  public static class AddStripeCustomerPaymentMethod {
    /**
     * Index 0 (__typename) is required and index 1 (acknowledged) is optional. The Mapper reads
     * and the marshaller writes in this index order.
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

    public AddStripeCustomerPaymentMethod(String __typename, Boolean acknowledged) {
      // A reply lacking __typename fails here with a NullPointerException from the check, while a
      // missing acknowledged is simply kept as null.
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
        $toString = "AddStripeCustomerPaymentMethod{"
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
      if (o instanceof AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod) {
        AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod that = (AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod) o;
        // __typename is dereferenced directly because the constructor never lets it be null.
        // acknowledged needs the null-safe branch.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: h = ((1000003 ^ __typename.hashCode()) * 1000003) ^ b. Here b is 0 for
        // null, 1231 for true and 1237 for false, and int overflow wraps silently.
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

    public static final class Mapper implements ResponseFieldMapper<AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod> {
      @Override
      public AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod map(ResponseReader reader) {
        // Reads fields in $responseFields index order, then builds the object. A null __typename
        // makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new AddStripeCustomerPaymentMethodMutation.AddStripeCustomerPaymentMethod(__typename, acknowledged);
      }
    }
  }
}
