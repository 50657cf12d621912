/*
 * Sends a GraphQL mutation that takes no variables and selects the disconnectFromStripe field,
 * then turns the reply into immutable value objects. The operation object supplies the query text,
 * a fixed operation id and name, and an empty variable set, and the composeRequestBody overloads
 * hand it to OperationRequestBodyComposer. On the way back, each parse overload ends in
 * SimpleOperationResponseParser, which drives Data.Mapper, and that mapper passes the nested
 * object to DisconnectFromStripe.Mapper. The marshaller methods walk the same field tables in the
 * other direction, writing the values back through a ResponseWriter.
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

/**
 * Request and response data types are both Data because wrapData returns its argument unchanged;
 * the variables type is the plain Operation.Variables since the mutation declares none.
 */
public final class DisconnectFromStripeMutation implements Mutation<DisconnectFromStripeMutation.Data, DisconnectFromStripeMutation.Data, Operation.Variables> {
  /**
   * Opaque identifier returned by operationId(); the request composer reads it from this operation
   * together with the query text.
   */
  public static final String OPERATION_ID = "6a1bcba5b49b9a12356bde76b24cca5045b8d43d4c87d03aeb6088cd185606bb";

  /**
   * Minified once when the class loads. The selection asks for __typename and acknowledged under
   * disconnectFromStripe, the same two names listed in DisconnectFromStripe.$responseFields, so a
   * field added here must also be added there for the mapper to read it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DisconnectFromStripe {\n"
        + "  disconnectFromStripe {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * One shared instance, so name() returns the same object on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DisconnectFromStripe";
    }
  };

  private final Operation.Variables variables;

  /**
   * Uses the library's shared empty variable set, so variables() never returns null and no
   * variable values are written into the request body.
   */
  public DisconnectFromStripeMutation() {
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
  public ResponseFieldMapper<DisconnectFromStripeMutation.Data> responseFieldMapper() {
    // A new mapper on each call; the Data.Mapper it returns creates its nested
    // DisconnectFromStripe.Mapper once, in a field initializer, and holds no other state.
    return new DisconnectFromStripeMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DisconnectFromStripeMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DisconnectFromStripeMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DisconnectFromStripeMutation.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT; this selection holds only a string and a boolean,
    // so no custom scalar adapter is consulted.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DisconnectFromStripeMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, as the parameter names
    // of the three-argument overload show, so the body carries the full query text.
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
  public DisconnectFromStripeMutation.Data wrapData(final DisconnectFromStripeMutation.Data data) {
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Has nothing to set because the mutation has no variables; build() simply calls the public
   * constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public DisconnectFromStripeMutation build() {
      return new DisconnectFromStripeMutation();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field whose field name and response name are both disconnectFromStripe; the true
     * argument marks it optional, which is why Data accepts a null child.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("disconnectFromStripe", "disconnectFromStripe", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final DisconnectFromStripeMutation.DisconnectFromStripe disconnectFromStripe;

    /**
     * Caches the text built by toString(); transient keeps it out of Java serialization and
     * volatile makes a stored value visible to other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been stored; since both are volatile, a thread that reads true
     * here also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(DisconnectFromStripeMutation.DisconnectFromStripe disconnectFromStripe) {
      this.disconnectFromStripe = disconnectFromStripe;
    }

    public DisconnectFromStripeMutation.DisconnectFromStripe disconnectFromStripe() {
      return this.disconnectFromStripe;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], disconnectFromStripe != null ? disconnectFromStripe.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily and then reused; every field is final, so the cached text cannot go stale.
      if ($toString == null) {
        $toString = "Data{"
          + "disconnectFromStripe=" + disconnectFromStripe
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DisconnectFromStripeMutation.Data) {
        DisconnectFromStripeMutation.Data that = (DisconnectFromStripeMutation.Data) o;
        return ((this.disconnectFromStripe == null) ? (that.disconnectFromStripe == null) : this.disconnectFromStripe.equals(that.disconnectFromStripe));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003, then XORs the child's hash; with a null child the
        // result is 1 × 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (disconnectFromStripe == null) ? 0 : disconnectFromStripe.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DisconnectFromStripeMutation.Data> {
      final DisconnectFromStripeMutation.DisconnectFromStripe.Mapper disconnectFromStripeFieldMapper = new DisconnectFromStripeMutation.DisconnectFromStripe.Mapper();

      @Override
      public DisconnectFromStripeMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader forwards the reader, now positioned on the nested object, to
        // the single mapper held in disconnectFromStripeFieldMapper.
        final DisconnectFromStripeMutation.DisconnectFromStripe disconnectFromStripe = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DisconnectFromStripeMutation.DisconnectFromStripe>() {
          @Override
          public DisconnectFromStripeMutation.DisconnectFromStripe read(ResponseReader reader) {
            return disconnectFromStripeFieldMapper.map(reader);
          }
        });
        return new DisconnectFromStripeMutation.Data(disconnectFromStripe);
      }
    }
  }

  public static class DisconnectFromStripe {
    /**
     * __typename is marked required (false) and acknowledged optional (true); the constructor
     * enforces the first with checkNotNull, while acknowledged may stay null.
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

    public DisconnectFromStripe(String __typename, Boolean acknowledged) {
      // Throws a NullPointerException with the message "__typename == null" when no type name is
      // supplied; equals and hashCode rely on this to call __typename's methods without a null
      // check.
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
          // The Boolean is passed through as is, so a null acknowledged is written as null.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DisconnectFromStripe{"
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
      if (o instanceof DisconnectFromStripeMutation.DisconnectFromStripe) {
        DisconnectFromStripeMutation.DisconnectFromStripe that = (DisconnectFromStripeMutation.DisconnectFromStripe) o;
        // __typename is compared directly since it is never null; acknowledged uses a null-safe
        // test, so two null flags count as equal.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiplies by 1000003 before each XOR; with a null acknowledged the last XOR adds 0, so
        // the result is (1000003 ^ typenameHash) × 1000003, wrapping on int overflow.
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

    public static final class Mapper implements ResponseFieldMapper<DisconnectFromStripeMutation.DisconnectFromStripe> {
      @Override
      public DisconnectFromStripeMutation.DisconnectFromStripe map(ResponseReader reader) {
        // Reads each entry of the field table by its index; a null acknowledged is kept as null
        // while a null __typename makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new DisconnectFromStripeMutation.DisconnectFromStripe(__typename, acknowledged);
      }
    }
  }
}
