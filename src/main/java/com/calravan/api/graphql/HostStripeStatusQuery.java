/*
 * Describes a GraphQL query with no arguments that fetches a single hostStripeStatus object,
 * holding the flags active and defaultPaymentMethodExists plus a userId, and turns the reply into
 * typed objects. The client gets the request body from composeRequestBody, which reads
 * queryDocument, operationId and the empty variables. Later it calls parse, which runs Data.Mapper
 * and, for the nested object, HostStripeStatus.Mapper. The static $responseFields arrays are
 * shared by each mapper and its matching marshaller, so both must index them in the same order.
 * Result objects are immutable and cache their toString and hashCode.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class HostStripeStatusQuery implements Query<HostStripeStatusQuery.Data, HostStripeStatusQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request composer can send it instead of the
   * full document when persisted queries are requested.
   */
  public static final String OPERATION_ID = "d5881988a8a5fa678d19f5f9e593ff2f098ab25d6d889289ebbf44efdd53f2cd";

  /**
   * No variables are declared in this document, which is why the query uses
   * Operation.EMPTY_VARIABLES rather than its own Variables class.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query HostStripeStatus {\n"
        + "  hostStripeStatus {\n"
        + "    __typename\n"
        + "    active\n"
        + "    defaultPaymentMethodExists\n"
        + "    userId\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "HostStripeStatus";
    }
  };

  private final Operation.Variables variables;

  /**
   * The query takes no input, so every instance carries the shared empty variables and composes
   * the same request.
   */
  public HostStripeStatusQuery() {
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
  public ResponseFieldMapper<HostStripeStatusQuery.Data> responseFieldMapper() {
    return new HostStripeStatusQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<HostStripeStatusQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the others only wrap a ByteString in an okio Buffer or
    // supply ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<HostStripeStatusQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<HostStripeStatusQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<HostStripeStatusQuery.Data> parse(final ByteString byteString) throws IOException {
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
  public HostStripeStatusQuery.Data wrapData(final HostStripeStatusQuery.Data data) {
    // Data is returned unchanged because the wrapped type and data type are the same class.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Has nothing to configure; build() just returns a new query, so builder().build() and new
   * HostStripeStatusQuery() give equal requests.
   */
  public static final class Builder {
    Builder() {
    }

    public HostStripeStatusQuery build() {
      return new HostStripeStatusQuery();
    }
  }

  /**
   * Root of the response: wraps the optional hostStripeStatus object, read by Data.Mapper and
   * written back by marshaller().
   */
  public static class Data implements Operation.Data {
    /**
     * The single field takes no arguments and is optional, so the server may return null for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("hostStripeStatus", "hostStripeStatus", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the server returns no status object; the constructor does not check it.
     */
    final HostStripeStatusQuery.HostStripeStatus hostStripeStatus;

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

    public Data(HostStripeStatusQuery.HostStripeStatus hostStripeStatus) {
      this.hostStripeStatus = hostStripeStatus;
    }

    public HostStripeStatusQuery.HostStripeStatus hostStripeStatus() {
      return this.hostStripeStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null object is written as null instead of asking a missing object for its
          // marshaller.
          writer.writeObject($responseFields[0], hostStripeStatus != null ? hostStripeStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "hostStripeStatus=" + hostStripeStatus
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof HostStripeStatusQuery.Data) {
        HostStripeStatusQuery.Data that = (HostStripeStatusQuery.Data) o;
        // Null-safe: two Data objects with null hostStripeStatus are equal.
        return ((this.hostStripeStatus == null) ? (that.hostStripeStatus == null) : this.hostStripeStatus.equals(that.hostStripeStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h = 1 * 1000003 = 1000003, then XORed with the nested object's hash; a null
      // hostStripeStatus leaves it at 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (hostStripeStatus == null) ? 0 : hostStripeStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the response reader into Data; this is the mapper that responseFieldMapper() hands to
     * the parser.
     */
    public static final class Mapper implements ResponseFieldMapper<HostStripeStatusQuery.Data> {
      /**
       * One child mapper, created with the Data mapper and reused; it keeps no state between
       * calls.
       */
      final HostStripeStatusQuery.HostStripeStatus.Mapper hostStripeStatusFieldMapper = new HostStripeStatusQuery.HostStripeStatus.Mapper();

      @Override
      public HostStripeStatusQuery.Data map(ResponseReader reader) {
        // readObject hands the nested object's reader to the child mapper, whose result becomes
        // Data.hostStripeStatus.
        final HostStripeStatusQuery.HostStripeStatus hostStripeStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<HostStripeStatusQuery.HostStripeStatus>() {
          @Override
          public HostStripeStatusQuery.HostStripeStatus read(ResponseReader reader) {
            return hostStripeStatusFieldMapper.map(reader);
          }
        });
        return new HostStripeStatusQuery.Data(hostStripeStatus);
      }
    }
  }

  /**
   * Immutable view of the status object; only __typename is guaranteed non-null.
   */
  public static class HostStripeStatus {
    /**
     * Indices are fixed by this order: 0 __typename, 1 active, 2 defaultPaymentMethodExists, 3
     * userId; index 3 is cast to CustomTypeField in both the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("active", "active", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("defaultPaymentMethodExists", "defaultPaymentMethodExists", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("userId", "userId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Boxed Boolean with three states: true, false, or null when the server omits it; unboxing
     * without a null check can throw.
     */
    final Boolean active;

    /**
     * Same three states as active, and the same care is needed before unboxing.
     */
    final Boolean defaultPaymentMethodExists;

    /**
     * ID scalar carried as a String; optional, so it may be null.
     */
    final String userId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public HostStripeStatus(String __typename, Boolean active, Boolean defaultPaymentMethodExists, String userId) {
      // Only __typename is checked; the other three may be null because their fields are optional.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.active = active;
      this.defaultPaymentMethodExists = defaultPaymentMethodExists;
      this.userId = userId;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean active() {
      return this.active;
    }

    public Boolean defaultPaymentMethodExists() {
      return this.defaultPaymentMethodExists;
    }

    public String userId() {
      return this.userId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], active);
          writer.writeBoolean($responseFields[2], defaultPaymentMethodExists);
          // userId goes through the ID custom scalar adapter, matching readCustomType in the
          // Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], userId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "HostStripeStatus{"
          + "__typename=" + __typename + ", "
          + "active=" + active + ", "
          + "defaultPaymentMethodExists=" + defaultPaymentMethodExists + ", "
          + "userId=" + userId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof HostStripeStatusQuery.HostStripeStatus) {
        HostStripeStatusQuery.HostStripeStatus that = (HostStripeStatusQuery.HostStripeStatus) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // three optional fields use null-safe checks.
        return this.__typename.equals(that.__typename)
          && ((this.active == null) ? (that.active == null) : this.active.equals(that.active))
          && ((this.defaultPaymentMethodExists == null) ? (that.defaultPaymentMethodExists == null) : this.defaultPaymentMethodExists.equals(that.defaultPaymentMethodExists))
          && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying by 1000003 and then XORing, so field order changes
      // the result; each null field contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (active == null) ? 0 : active.hashCode();
        h *= 1000003;
        h ^= (defaultPaymentMethodExists == null) ? 0 : defaultPaymentMethodExists.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : userId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds one HostStripeStatus from the nested object's reader; Data.Mapper calls it through
     * readObject.
     */
    public static final class Mapper implements ResponseFieldMapper<HostStripeStatusQuery.HostStripeStatus> {
      @Override
      public HostStripeStatusQuery.HostStripeStatus map(ResponseReader reader) {
        // Reads use the same indices as the marshaller; a null __typename from the reader is
        // rejected by the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean active = reader.readBoolean($responseFields[1]);
        final Boolean defaultPaymentMethodExists = reader.readBoolean($responseFields[2]);
        final String userId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new HostStripeStatusQuery.HostStripeStatus(__typename, active, defaultPaymentMethodExists, userId);
      }
    }
  }
}
