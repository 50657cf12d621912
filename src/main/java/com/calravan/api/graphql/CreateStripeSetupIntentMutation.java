/*
 * Defines one GraphQL mutation that takes no variables and reads back an object with __typename
 * and a nullable clientSecret string. Because nothing is sent besides the document, the
 * constructor and the Builder take no arguments and both use Operation.EMPTY_VARIABLES. The Apollo
 * runtime composes the request from QUERY_DOCUMENT and OPERATION_ID. It sends response bytes
 * through parse, where Data.Mapper reads the top-level field and CreateStripeSetupIntent.Mapper
 * reads its two strings. The result objects are immutable and cache their toString and hashCode
 * after the first call.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateStripeSetupIntentMutation implements Mutation<CreateStripeSetupIntentMutation.Data, CreateStripeSetupIntentMutation.Data, Operation.Variables> {
  /**
   * Returned by operationId(). Request composition can read it from this operation when building a
   * body.
   */
  public static final String OPERATION_ID = "73265ab6512acfda3e5d5e931a69b3607b4f5c11d6c0693db9890d8a377680f3";

  /**
   * Minified once, when the class loads. The mutation has no arguments, and its selection set must
   * match CreateStripeSetupIntent.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateStripeSetupIntent {\n"
        + "  createStripeSetupIntent {\n"
        + "    __typename\n"
        + "    clientSecret\n"
        + "  }\n"
        + "}"
    );

  /**
   * One shared instance. Its name matches the operation declared in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateStripeSetupIntent";
    }
  };

  /**
   * Always Operation.EMPTY_VARIABLES, since the document declares no variables.
   */
  private final Operation.Variables variables;

  public CreateStripeSetupIntentMutation() {
    this.variables = Operation.EMPTY_VARIABLES;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateStripeSetupIntentMutation.Data> responseFieldMapper() {
    // A fresh mapper per call. The mapper's only state is a nested mapper.
    return new CreateStripeSetupIntentMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<CreateStripeSetupIntentMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads route here. They wrap ByteString input in an okio Buffer, and use
    // ScalarTypeAdapters.DEFAULT when no adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateStripeSetupIntentMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateStripeSetupIntentMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateStripeSetupIntentMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // With false and true the body is a plain request that includes the full document. The
    // three-argument overload lets the caller change both flags.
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
  public CreateStripeSetupIntentMutation.Data wrapData(final CreateStripeSetupIntentMutation.Data data) {
    // Data serves as both the raw and the wrapped type, so it is returned unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Has nothing to set. build() just calls the no-argument constructor, so every built operation
   * carries empty variables.
   */
  public static final class Builder {
    Builder() {
    }

    public CreateStripeSetupIntentMutation build() {
      return new CreateStripeSetupIntentMutation();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map is null because the field takes no arguments. true marks
     * createStripeSetupIntent as optional, so it may be null in a response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createStripeSetupIntent", "createStripeSetupIntent", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final CreateStripeSetupIntentMutation.CreateStripeSetupIntent createStripeSetupIntent;

    /**
     * Lazily filled cache for toString(). It is volatile so other threads see it once it is set.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Records that $hashCode has been computed. It is separate because 0 is a possible hash value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(CreateStripeSetupIntentMutation.CreateStripeSetupIntent createStripeSetupIntent) {
      this.createStripeSetupIntent = createStripeSetupIntent;
    }

    public CreateStripeSetupIntentMutation.CreateStripeSetupIntent createStripeSetupIntent() {
      return this.createStripeSetupIntent;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the nested object is null, a null is written for the field.
          writer.writeObject($responseFields[0], createStripeSetupIntent != null ? createStripeSetupIntent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and reused after that. Concurrent first calls produce identical
      // strings.
      if ($toString == null) {
        // The text includes the nested object's own toString(), which contains both of its fields.
        $toString = "Data{"
          + "createStripeSetupIntent=" + createStripeSetupIntent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateStripeSetupIntentMutation.Data) {
        CreateStripeSetupIntentMutation.Data that = (CreateStripeSetupIntentMutation.Data) o;
        // Two Data values are equal when both nested objects are null, or when the nested objects
        // are equal.
        return ((this.createStripeSetupIntent == null) ? (that.createStripeSetupIntent == null) : this.createStripeSetupIntent.equals(that.createStripeSetupIntent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: 1 times 1000003 gives 1000003, which is then XORed with the nested hash. A null
        // nested object leaves 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createStripeSetupIntent == null) ? 0 : createStripeSetupIntent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateStripeSetupIntentMutation.Data> {
      /**
       * One nested mapper, reused on every map call.
       */
      final CreateStripeSetupIntentMutation.CreateStripeSetupIntent.Mapper createStripeSetupIntentFieldMapper = new CreateStripeSetupIntentMutation.CreateStripeSetupIntent.Mapper();

      @Override
      public CreateStripeSetupIntentMutation.Data map(ResponseReader reader) {
        // Reads $responseFields[0]. The callback lets CreateStripeSetupIntent.Mapper read the
        // nested fields from the reader it is given.
        final CreateStripeSetupIntentMutation.CreateStripeSetupIntent createStripeSetupIntent = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateStripeSetupIntentMutation.CreateStripeSetupIntent>() {
          @Override
          public CreateStripeSetupIntentMutation.CreateStripeSetupIntent read(ResponseReader reader) {
            return createStripeSetupIntentFieldMapper.map(reader);
          }
        });
        return new CreateStripeSetupIntentMutation.Data(createStripeSetupIntent);
      }
    }
  }

  public static class CreateStripeSetupIntent {
    /**
     * Index 0 is the required __typename (optional false), and index 1 is the optional
     * clientSecret. The mapper and the marshaller read and write by these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("clientSecret", "clientSecret", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String clientSecret;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateStripeSetupIntent(String __typename, String clientSecret) {
      // __typename must be present. clientSecret may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.clientSecret = clientSecret;
    }

    public String __typename() {
      return this.__typename;
    }

    public String clientSecret() {
      return this.clientSecret;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // clientSecret is written as a string, and a null value is passed through as null.
          writer.writeString($responseFields[1], clientSecret);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateStripeSetupIntent{"
          + "__typename=" + __typename + ", "
          + "clientSecret=" + clientSecret
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateStripeSetupIntentMutation.CreateStripeSetupIntent) {
        CreateStripeSetupIntentMutation.CreateStripeSetupIntent that = (CreateStripeSetupIntentMutation.CreateStripeSetupIntent) o;
        // __typename is never null after construction, so it is compared directly. clientSecret
        // uses the null-aware check.
        return this.__typename.equals(that.__typename)
          && ((this.clientSecret == null) ? (that.clientSecret == null) : this.clientSecret.equals(that.clientSecret));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // One multiply-then-XOR round per field. A null clientSecret XORs in 0 on the second
        // round.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (clientSecret == null) ? 0 : clientSecret.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateStripeSetupIntentMutation.CreateStripeSetupIntent> {
      @Override
      public CreateStripeSetupIntentMutation.CreateStripeSetupIntent map(ResponseReader reader) {
        // Reads both strings by index, in the order the marshaller writes them. The constructor
        // then refuses a missing __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String clientSecret = reader.readString($responseFields[1]);
        return new CreateStripeSetupIntentMutation.CreateStripeSetupIntent(__typename, clientSecret);
      }
    }
  }
}
