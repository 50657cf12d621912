/*
 * Defines one GraphQL mutation whose only variable is a non-null stripePaymentMethod string, and
 * whose result object carries __typename and a nullable acknowledged flag. The constructor and the
 * Builder both refuse a null string, and the string is stored once in Variables. The Apollo
 * runtime composes the request from QUERY_DOCUMENT, OPERATION_ID and those variables. Response
 * bytes pass through parse into Data.Mapper, which hands the nested object to
 * CreateStripeCustomer.Mapper. Both result classes are immutable and fill their string and hash
 * caches lazily, on first use.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateStripeCustomerMutation implements Mutation<CreateStripeCustomerMutation.Data, CreateStripeCustomerMutation.Data, CreateStripeCustomerMutation.Variables> {
  /**
   * Returned by operationId(). Request composition reads it through this operation whenever it
   * builds a body.
   */
  public static final String OPERATION_ID = "2ccb2ce9ad2fe857f63c431d9cfeb64a919c75d9f56fd0293f7d60f6e82f46ae";

  /**
   * Minified once, when the class loads. The fields selected under createStripeCustomer must stay
   * in step with CreateStripeCustomer.$responseFields, because the mapper reads those names only.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateStripeCustomer($stripePaymentMethod: String!) {\n"
        + "  createStripeCustomer(stripePaymentMethod: $stripePaymentMethod) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * One shared instance, returned unchanged by name(). The string equals the operation name
   * written in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateStripeCustomer";
    }
  };

  /**
   * Assigned only in the constructor, so the variable cannot change after construction.
   */
  private final CreateStripeCustomerMutation.Variables variables;

  public CreateStripeCustomerMutation(String stripePaymentMethod) {
    // Rejects null here, matching the String! type of $stripePaymentMethod. An empty string
    // passes, because only null is checked.
    Utils.checkNotNull(stripePaymentMethod, "stripePaymentMethod == null");
    variables = new CreateStripeCustomerMutation.Variables(stripePaymentMethod);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CreateStripeCustomerMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateStripeCustomerMutation.Data> responseFieldMapper() {
    // A new mapper per call. The mapper's only field is its nested CreateStripeCustomer.Mapper.
    return new CreateStripeCustomerMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<CreateStripeCustomerMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads delegate here. ByteString input is wrapped in an okio Buffer
    // first, and ScalarTypeAdapters.DEFAULT fills in when no adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateStripeCustomerMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateStripeCustomerMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateStripeCustomerMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true select a plain request with the full document included. This
    // matches calling the three-argument overload with those values.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose auto-persisted-query mode and whether to include the document text,
    // for example false and true for the default body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public CreateStripeCustomerMutation.Data wrapData(final CreateStripeCustomerMutation.Data data) {
    // The mutation's data type is also its wrapped type, so the value passes through as it is.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the single $stripePaymentMethod value. It serves it both as a key-value map and as a
   * marshaller that writes the request variables.
   */
  public static final class Variables extends Operation.Variables {
    private final String stripePaymentMethod;

    /**
     * Receives exactly one entry, keyed "stripePaymentMethod", in the constructor. The key must
     * match the variable name used in QUERY_DOCUMENT.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String stripePaymentMethod) {
      this.stripePaymentMethod = stripePaymentMethod;
      this.valueMap.put("stripePaymentMethod", stripePaymentMethod);
    }

    public String stripePaymentMethod() {
      return stripePaymentMethod;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returned as a read-only view, so callers cannot change the variables map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as a plain string field under the same key as the document variable.
          writer.writeString("stripePaymentMethod", stripePaymentMethod);
        }
      };
    }
  }

  /**
   * A mutable setter chain. The last stripePaymentMethod set wins, and build() refuses a null
   * value.
   */
  public static final class Builder {
    private String stripePaymentMethod;

    Builder() {
    }

    public Builder stripePaymentMethod(String stripePaymentMethod) {
      this.stripePaymentMethod = stripePaymentMethod;
      return this;
    }

    public CreateStripeCustomerMutation build() {
      Utils.checkNotNull(stripePaymentMethod, "stripePaymentMethod == null");
      return new CreateStripeCustomerMutation(stripePaymentMethod);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field. Its argument map links stripePaymentMethod to the variable of the same
     * name, and true makes the field optional, so createStripeCustomer can be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createStripeCustomer", "createStripeCustomer", new UnmodifiableMapBuilder<String, Object>(1)
          .put("stripePaymentMethod", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "stripePaymentMethod")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateStripeCustomerMutation.CreateStripeCustomer createStripeCustomer;

    /**
     * Lazily filled cache for toString(). It is volatile so other threads see the stored text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag marks the hash as computed, since a computed hash of 0 would otherwise look
     * like an empty cache.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(CreateStripeCustomerMutation.CreateStripeCustomer createStripeCustomer) {
      this.createStripeCustomer = createStripeCustomer;
    }

    public CreateStripeCustomerMutation.CreateStripeCustomer createStripeCustomer() {
      return this.createStripeCustomer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null createStripeCustomer is written as a null object rather than through a nested
          // marshaller.
          writer.writeObject($responseFields[0], createStripeCustomer != null ? createStripeCustomer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused afterwards. Concurrent first calls may each build the
      // string, but they produce identical text.
      if ($toString == null) {
        $toString = "Data{"
          + "createStripeCustomer=" + createStripeCustomer
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateStripeCustomerMutation.Data) {
        CreateStripeCustomerMutation.Data that = (CreateStripeCustomerMutation.Data) o;
        // Null-aware comparison: both fields null counts as equal, and one null against one
        // non-null counts as not equal.
        return ((this.createStripeCustomer == null) ? (that.createStripeCustomer == null) : this.createStripeCustomer.equals(that.createStripeCustomer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: 1 * 1000003 = 1000003, which is then XORed with the nested object's hash. A
        // null createStripeCustomer leaves the hash at 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createStripeCustomer == null) ? 0 : createStripeCustomer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateStripeCustomerMutation.Data> {
      /**
       * Created once per Data.Mapper and used for every nested read.
       */
      final CreateStripeCustomerMutation.CreateStripeCustomer.Mapper createStripeCustomerFieldMapper = new CreateStripeCustomerMutation.CreateStripeCustomer.Mapper();

      @Override
      public CreateStripeCustomerMutation.Data map(ResponseReader reader) {
        // Reads $responseFields[0]. The callback passes the nested reader to
        // CreateStripeCustomer.Mapper, which builds the object from its fields.
        final CreateStripeCustomerMutation.CreateStripeCustomer createStripeCustomer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateStripeCustomerMutation.CreateStripeCustomer>() {
          @Override
          public CreateStripeCustomerMutation.CreateStripeCustomer read(ResponseReader reader) {
            return createStripeCustomerFieldMapper.map(reader);
          }
        });
        return new CreateStripeCustomerMutation.Data(createStripeCustomer);
      }
    }
  }

  public static class CreateStripeCustomer {
    /**
     * Index 0 is the required __typename and index 1 is the optional acknowledged flag. The
     * mapper, the marshaller and the document all rely on this order.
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

    public CreateStripeCustomer(String __typename, Boolean acknowledged) {
      // A response without __typename is rejected here. acknowledged is stored as it is, null
      // included.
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
          // acknowledged is passed as a Boolean, so a null value goes to the writer as null.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateStripeCustomer{"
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
      if (o instanceof CreateStripeCustomerMutation.CreateStripeCustomer) {
        CreateStripeCustomerMutation.CreateStripeCustomer that = (CreateStripeCustomerMutation.CreateStripeCustomer) o;
        // __typename cannot be null after construction, so it is compared directly. acknowledged
        // is compared null-aware.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Two multiply-then-XOR rounds, one per field. A null acknowledged contributes 0 in the
        // second round.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateStripeCustomerMutation.CreateStripeCustomer> {
      @Override
      public CreateStripeCustomerMutation.CreateStripeCustomer map(ResponseReader reader) {
        // Reads the two fields by index, in the order the marshaller writes them, then hands them
        // to the constructor, which checks __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new CreateStripeCustomerMutation.CreateStripeCustomer(__typename, acknowledged);
      }
    }
  }
}
