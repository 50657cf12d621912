/*
 * Defines a GraphQL query that fetches three nullable job counts (accepted, in progress, finished
 * unpaid), filtered by an optional language code and role type, for the Apollo client runtime.
 * Builder collects the two Input values, and the constructor wraps them in Variables, which keeps
 * both a value map and a marshaller that writes them into the request JSON. composeRequestBody
 * hands this object to OperationRequestBodyComposer. On the way back, parse passes the payload to
 * SimpleOperationResponseParser, which calls Data.Mapper. Data.Mapper delegates the nested object
 * to GetActiveProMarketplaceJobCount.Mapper, which reads fields by their position in
 * $responseFields. Both result classes are immutable and cache their toString and hashCode.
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
import com.calravan.api.graphql.type.RoleType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetActiveProMarketplaceJobCountQuery implements Query<GetActiveProMarketplaceJobCountQuery.Data, GetActiveProMarketplaceJobCountQuery.Data, GetActiveProMarketplaceJobCountQuery.Variables> {
  /**
   * Identifier returned by operationId(), which lets a request name this operation without sending
   * the full document when persisted queries are used.
   */
  public static final String OPERATION_ID = "be5983973669b18d5430659f79682fc78ac96f6b8b9fc0af4c4b283bcbe45216";

  /**
   * Minified once at class load; the field selection here must match the $responseFields arrays
   * below, because the mappers read exactly those keys.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetActiveProMarketplaceJobCount($languageCode: String, $roleType: RoleType) {\n"
        + "  GetActiveProMarketplaceJobCount(languageCode: $languageCode, roleType: $roleType) {\n"
        + "    __typename\n"
        + "    acceptedJobCount\n"
        + "    inprogressJobCount\n"
        + "    finishedUnpaidJobCount\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetActiveProMarketplaceJobCount";
    }
  };

  private final GetActiveProMarketplaceJobCountQuery.Variables variables;

  /**
   * Only the Input wrappers must be non-null; a wrapper may still be absent or hold a null value,
   * and Variables decides per wrapper whether it is sent.
   */
  public GetActiveProMarketplaceJobCountQuery(Input<String> languageCode,
      Input<RoleType> roleType) {
    Utils.checkNotNull(languageCode, "languageCode == null");
    Utils.checkNotNull(roleType, "roleType == null");
    variables = new GetActiveProMarketplaceJobCountQuery.Variables(languageCode, roleType);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetActiveProMarketplaceJobCountQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetActiveProMarketplaceJobCountQuery.Data> responseFieldMapper() {
    // A new mapper per call; it holds no state beyond its nested mapper, so results do not depend
    // on earlier parses.
    return new GetActiveProMarketplaceJobCountQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetActiveProMarketplaceJobCountQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parse overloads end here: the ByteString forms wrap their bytes in an okio Buffer, and
    // the one-argument forms use ScalarTypeAdapters.DEFAULT, so custom scalar handling needs the
    // two-argument overloads.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetActiveProMarketplaceJobCountQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetActiveProMarketplaceJobCountQuery.Data> parse(final BufferedSource source)
      throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetActiveProMarketplaceJobCountQuery.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Flags (false, true) mean no automatic persisted-query hash flow and the full query document
    // is included, matching the no-argument overload below.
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
  public GetActiveProMarketplaceJobCountQuery.Data wrapData(
      final GetActiveProMarketplaceJobCountQuery.Data data) {
    // Data is used as both the raw and the wrapped result type, so no conversion is needed.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Tracks which variables the caller defined so that undefined ones are left out of the request
   * entirely, while defined ones are sent even when their value is null.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so valueMap lists languageCode before roleType; transient keeps it out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> languageCode;

    private final Input<RoleType> roleType;

    Variables(final Input<String> languageCode, final Input<RoleType> roleType) {
      this.languageCode = languageCode;
      this.roleType = roleType;
      // An absent Input is skipped, so the variable does not appear in the map at all; for
      // example, a builder given only a role type yields a map with the single key roleType.
      if (languageCode.defined) {
        valueMap.put("languageCode", languageCode.value);
      }
      if (roleType.defined) {
        valueMap.put("roleType", roleType.value);
      }
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    public Input<RoleType> roleType() {
      return roleType;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined checks as the constructor, so the written JSON and valueMap
          // always contain the same keys.
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
          if (roleType.defined) {
            // Enum variables are sent as their raw string value; a defined Input holding null
            // writes an explicit JSON null.
            writer.writeString("roleType", roleType.value != null ? roleType.value.rawValue() : null);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Both inputs start absent, so build() with no setters produces a query that sends no
     * variables.
     */
    private Input<String> languageCode = Input.absent();

    private Input<RoleType> roleType = Input.absent();

    Builder() {
    }

    public Builder languageCode(String languageCode) {
      // Input.fromNullable marks the input as defined even for null, so calling this with null
      // sends an explicit null rather than omitting the variable.
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    public Builder roleType(RoleType roleType) {
      this.roleType = Input.fromNullable(roleType);
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      // Use this overload to pass Input.absent() or any other prepared Input directly; only a null
      // wrapper is rejected.
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    public Builder roleTypeInput(Input<RoleType> roleType) {
      this.roleType = Utils.checkNotNull(roleType, "roleType == null");
      return this;
    }

    public GetActiveProMarketplaceJobCountQuery build() {
      return new GetActiveProMarketplaceJobCountQuery(languageCode, roleType);
    }
  }

  /**
   * Root of the response; holds the single top-level field, which may be null because its
   * ResponseField is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's languageCode and roleType arguments to the operation
     * variables of the same names; the true flag marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("GetActiveProMarketplaceJobCount", "GetActiveProMarketplaceJobCount", new UnmodifiableMapBuilder<String, Object>(2)
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "languageCode")
          .build())
          .put("roleType", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "roleType")
          .build())
         .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount GetActiveProMarketplaceJobCount;

    /**
     * Lazily filled caches; the fields they describe are final, so a cached value never goes
     * stale. Racing threads may both compute it but get equal results.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(
        GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount GetActiveProMarketplaceJobCount) {
      this.GetActiveProMarketplaceJobCount = GetActiveProMarketplaceJobCount;
    }

    public GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount GetActiveProMarketplaceJobCount(
        ) {
      return this.GetActiveProMarketplaceJobCount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as null instead of invoking a marshaller, which keeps
          // the output symmetric with the nullable mapping in Mapper.
          writer.writeObject($responseFields[0], GetActiveProMarketplaceJobCount != null ? GetActiveProMarketplaceJobCount.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and reused; the nested object's own toString is cached too.
        $toString = "Data{"
          + "GetActiveProMarketplaceJobCount=" + GetActiveProMarketplaceJobCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetActiveProMarketplaceJobCountQuery.Data) {
        GetActiveProMarketplaceJobCountQuery.Data that = (GetActiveProMarketplaceJobCountQuery.Data) o;
        // Two Data values are equal when both nested objects are null or when the nested objects
        // are equal.
        return ((this.GetActiveProMarketplaceJobCount == null) ? (that.GetActiveProMarketplaceJobCount == null) : this.GetActiveProMarketplaceJobCount.equals(that.GetActiveProMarketplaceJobCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiply then xor per field, starting from 1; with a null nested object the result is 1
        // * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (GetActiveProMarketplaceJobCount == null) ? 0 : GetActiveProMarketplaceJobCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetActiveProMarketplaceJobCountQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for the nested read; the inner Mapper keeps no
       * state, so reuse is harmless.
       */
      final GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount.Mapper getActiveProMarketplaceJobCountFieldMapper = new GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount.Mapper();

      @Override
      public GetActiveProMarketplaceJobCountQuery.Data map(ResponseReader reader) {
        // The callback runs only when the response carries an object for this field; otherwise the
        // local stays null and Data holds null.
        final GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount GetActiveProMarketplaceJobCount = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount>() {
          @Override
          public GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount read(
              ResponseReader reader) {
            return getActiveProMarketplaceJobCountFieldMapper.map(reader);
          }
        });
        return new GetActiveProMarketplaceJobCountQuery.Data(GetActiveProMarketplaceJobCount);
      }
    }
  }

  /**
   * One counts object from the response, with a required __typename and three counts that may each
   * be null.
   */
  public static class GetActiveProMarketplaceJobCount {
    /**
     * Order matters: the marshaller and Mapper refer to these entries by index 0 to 3, so
     * reordering the array without updating both would mix up the counts.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("acceptedJobCount", "acceptedJobCount", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("inprogressJobCount", "inprogressJobCount", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("finishedUnpaidJobCount", "finishedUnpaidJobCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Boxed Integer so a missing or null count stays null instead of becoming 0.
     */
    final Integer acceptedJobCount;

    final Integer inprogressJobCount;

    final Integer finishedUnpaidJobCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetActiveProMarketplaceJobCount(String __typename, Integer acceptedJobCount,
        Integer inprogressJobCount, Integer finishedUnpaidJobCount) {
      // __typename is the only required field; a response without it fails here instead of
      // producing an object that equals() would later dereference.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.acceptedJobCount = acceptedJobCount;
      this.inprogressJobCount = inprogressJobCount;
      this.finishedUnpaidJobCount = finishedUnpaidJobCount;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer acceptedJobCount() {
      return this.acceptedJobCount;
    }

    public Integer inprogressJobCount() {
      return this.inprogressJobCount;
    }

    public Integer finishedUnpaidJobCount() {
      return this.finishedUnpaidJobCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes back in the same order and with the same field descriptors used for reading, so
          // marshal and map round-trip.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], acceptedJobCount);
          writer.writeInt($responseFields[2], inprogressJobCount);
          writer.writeInt($responseFields[3], finishedUnpaidJobCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetActiveProMarketplaceJobCount{"
          + "__typename=" + __typename + ", "
          + "acceptedJobCount=" + acceptedJobCount + ", "
          + "inprogressJobCount=" + inprogressJobCount + ", "
          + "finishedUnpaidJobCount=" + finishedUnpaidJobCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount) {
        GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount that = (GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount) o;
        // __typename can be compared directly because the constructor guarantees it is non-null;
        // the counts use null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.acceptedJobCount == null) ? (that.acceptedJobCount == null) : this.acceptedJobCount.equals(that.acceptedJobCount))
         && ((this.inprogressJobCount == null) ? (that.inprogressJobCount == null) : this.inprogressJobCount.equals(that.inprogressJobCount))
         && ((this.finishedUnpaidJobCount == null) ? (that.finishedUnpaidJobCount == null) : this.finishedUnpaidJobCount.equals(that.finishedUnpaidJobCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode, one multiply-xor round per field in declaration order; a
      // null count contributes 0 to its round.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acceptedJobCount == null) ? 0 : acceptedJobCount.hashCode();
        h *= 1000003;
        h ^= (inprogressJobCount == null) ? 0 : inprogressJobCount.hashCode();
        h *= 1000003;
        h ^= (finishedUnpaidJobCount == null) ? 0 : finishedUnpaidJobCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount> {
      @Override
      public GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount map(
          ResponseReader reader) {
        // Reads the four fields by index into $responseFields; the constructor call below then
        // rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Integer acceptedJobCount = reader.readInt($responseFields[1]);
        final Integer inprogressJobCount = reader.readInt($responseFields[2]);
        final Integer finishedUnpaidJobCount = reader.readInt($responseFields[3]);
        return new GetActiveProMarketplaceJobCountQuery.GetActiveProMarketplaceJobCount(__typename, acceptedJobCount, inprogressJobCount, finishedUnpaidJobCount);
      }
    }
  }
}
