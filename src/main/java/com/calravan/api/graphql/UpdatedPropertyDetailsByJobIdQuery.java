/*
 * Models one GraphQL query, built on the Apollo Java library, that fetches a property-details
 * object (room counts and several text details) selected by a role and an id. A caller builds the
 * query through the constructor or Builder, and the two values are held in Variables, which
 * supplies them both as a map and as a marshaller for the request body. composeRequestBody turns
 * the query into bytes. The parse overloads all funnel into SimpleOperationResponseParser, which
 * uses the mapper from responseFieldMapper to build a Data holding an optional
 * UpdatedPropertyDetails. Data and UpdatedPropertyDetails read and write their fields through a
 * static $responseFields table, and the mapper and marshaller must index that table consistently.
 */
package com.calravan.api.graphql;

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
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.RoleType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UpdatedPropertyDetailsByJobIdQuery implements Query<UpdatedPropertyDetailsByJobIdQuery.Data, UpdatedPropertyDetailsByJobIdQuery.Data, UpdatedPropertyDetailsByJobIdQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request body composer can send it in place of
   * the full document when autoPersistQueries is true, so it has to stay paired with
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "74319dfea39db8f71d885d6c60130f7964b9b7adcc953d2e0fb2d66d7d34418c";

  /**
   * Minified once, when the class loads; the field names selected here must match the names in the
   * $responseFields tables below, or the mappers will look up keys that are absent from the
   * response.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query updatedPropertyDetailsByJobId($role: RoleType!, $id: ID!) {\n"
        + "  UpdatedPropertyDetails(role: $role, id: $id) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    numOfBedrooms\n"
        + "    numOfBeds\n"
        + "    numOfBathrooms\n"
        + "    detailsAccess\n"
        + "    detailsGarbage\n"
        + "    detailsParking\n"
        + "    detailsWifiDescription\n"
        + "    detailsWifiName\n"
        + "    detailsWifiPassword\n"
        + "    detailsInformation\n"
        + "  }\n"
        + "}"
  );

  /**
   * Anonymous singleton returned by name(); it reports the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "updatedPropertyDetailsByJobId";
    }
  };

  private final UpdatedPropertyDetailsByJobIdQuery.Variables variables;

  /**
   * Both arguments are required and are checked before Variables is built, so a constructed query
   * always carries a non-null role and id.
   */
  public UpdatedPropertyDetailsByJobIdQuery(RoleType role, String id) {
    Utils.checkNotNull(role, "role == null");
    Utils.checkNotNull(id, "id == null");
    variables = new UpdatedPropertyDetailsByJobIdQuery.Variables(role, id);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdatedPropertyDetailsByJobIdQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdatedPropertyDetailsByJobIdQuery.Data> responseFieldMapper() {
    return new UpdatedPropertyDetailsByJobIdQuery.Data.Mapper();
  }

  /**
   * Returns a Builder with nothing set; the checks are deferred until build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload ends up here; the library parser reads the JSON and builds Data
   * through the mapper returned by responseFieldMapper().
   */
  @Override
  public Response<UpdatedPropertyDetailsByJobIdQuery.Data> parse(final BufferedSource source,
                                                                 final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdatedPropertyDetailsByJobIdQuery.Data> parse(final ByteString byteString,
                                                                 final ScalarTypeAdapters scalarTypeAdapters) throws
          IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload can do the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdatedPropertyDetailsByJobIdQuery.Data> parse(final BufferedSource source) throws IOException {
    // Convenience overloads use ScalarTypeAdapters.DEFAULT, so the custom ID scalar is handled by
    // the default adapters unless the caller passes others.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdatedPropertyDetailsByJobIdQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Default flags: no persisted-query identifier, and the full query document included.
    return OperationRequestBodyComposer.compose(this, false, true,
        scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true,
        ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
                                       final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose whether to send the persisted identifier and whether to include the
    // document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is both the raw and the wrapped result type here, so no conversion is needed.
   */
  @Override
  public UpdatedPropertyDetailsByJobIdQuery.Data wrapData(UpdatedPropertyDetailsByJobIdQuery.Data data) {
    return data;
  }

  /**
   * Mutable holder for the two variables; it can be filled in any order and becomes usable only
   * through build().
   */
  public static final class Builder {
    private RoleType role;
    private String id;

    Builder() {
    }

    public Builder role(RoleType role) {
      this.role = role;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * Fails on the first unset value, so a half-filled Builder never yields a query; the
     * constructor then checks the same values again.
     */
    public UpdatedPropertyDetailsByJobIdQuery build() {
      Utils.checkNotNull(role, "role == null");
      Utils.checkNotNull(id, "id == null");
      return new UpdatedPropertyDetailsByJobIdQuery(role, id);
    }
  }

  /**
   * Holds the two query variables and exposes them in both forms the library uses: valueMap for
   * lookups and marshaller for writing the JSON variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final RoleType role;

    private final String id;

    /**
     * LinkedHashMap keeps insertion order, so the map lists role before id; being transient, it is
     * left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(RoleType role, String id) {
      this.role = role;
      this.id = id;
      // Keys must equal the variable names in QUERY_DOCUMENT ($role, $id).
      this.valueMap.put("role", role);
      this.valueMap.put("id", id);
    }

    public RoleType role() {
      return role;
    }

    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the variables that will be sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The enum is sent as its raw string value rather than its Java name.
          writer.writeString("role", role.rawValue());
          // id is written through the adapter registered for the ID custom type in the
          // ScalarTypeAdapters in use.
          writer.writeCustom("id", CustomType.ID, id);
        }
      };
    }
  }

  /**
   * Root of the response: a single nullable field, UpdatedPropertyDetails.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry per root field; the argument map binds the server arguments role and id to the
     * variables of the same name, and the true flag marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("UpdatedPropertyDetails", "UpdatedPropertyDetails", new UnmodifiableMapBuilder<String, Object>(2)
          .put("role", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "role")
            .build())
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response holds no object for this field.
     */
    final UpdatedPropertyDetails UpdatedPropertyDetails;

    /**
     * Lazily built caches for toString and hashCode; transient keeps them out of serialization,
     * and since every field is final any thread that rebuilds them gets the same value.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdatedPropertyDetails UpdatedPropertyDetails) {
      this.UpdatedPropertyDetails = UpdatedPropertyDetails;
    }

    public UpdatedPropertyDetails UpdatedPropertyDetails() {
      return this.UpdatedPropertyDetails;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes an explicit null when the nested object is absent instead of calling its
          // marshaller.
          writer.writeObject($responseFields[0], UpdatedPropertyDetails != null ? UpdatedPropertyDetails.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards; the nested object's own toString supplies
      // the inner text.
      if ($toString == null) {
        $toString = "Data{"
          + "UpdatedPropertyDetails=" + UpdatedPropertyDetails
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdatedPropertyDetailsByJobIdQuery.Data) {
        UpdatedPropertyDetailsByJobIdQuery.Data that = (UpdatedPropertyDetailsByJobIdQuery.Data) o;
        // Two Data objects are equal when both nested objects are null or when they are equal by
        // UpdatedPropertyDetails.equals.
        return ((this.UpdatedPropertyDetails == null) ? (that.UpdatedPropertyDetails == null) : this.UpdatedPropertyDetails.equals(that.UpdatedPropertyDetails));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a null nested object, h = 1 * 1000003 = 1000003, then XOR 0 leaves 1000003,
      // and that value is stored and returned from then on.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (UpdatedPropertyDetails == null) ? 0 : UpdatedPropertyDetails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdatedPropertyDetailsByJobIdQuery.Data> {
      /**
       * A single nested mapper is created per Data.Mapper and reused on every map call; it has no
       * state, so reuse is harmless.
       */
      final UpdatedPropertyDetails.Mapper updatedPropertyDetailsFieldMapper = new UpdatedPropertyDetails.Mapper();

      @Override
      public UpdatedPropertyDetailsByJobIdQuery.Data map(ResponseReader reader) {
        // The nested reader is handed to UpdatedPropertyDetails.Mapper, so nested fields are read
        // against that class's field table, not this one.
        final UpdatedPropertyDetails UpdatedPropertyDetails = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdatedPropertyDetails>() {
          @Override
          public UpdatedPropertyDetails read(ResponseReader reader) {
            return updatedPropertyDetailsFieldMapper.map(reader);
          }
        });
        return new UpdatedPropertyDetailsByJobIdQuery.Data(UpdatedPropertyDetails);
      }
    }
  }

  /**
   * The selected object's fields; only __typename is required, and every other field may be null.
   */
  public static class UpdatedPropertyDetails {
    /**
     * Index order matters: marshaller() writes and Mapper.map() reads by position 0 to 11, so
     * inserting or reordering an entry means updating both; the false flag on __typename marks it
     * as the only required field.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forDouble("numOfBedrooms", "numOfBedrooms", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forInt("numOfBeds", "numOfBeds", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forDouble("numOfBathrooms", "numOfBathrooms", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsAccess", "detailsAccess", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsGarbage", "detailsGarbage", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsParking", "detailsParking", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsWifiDescription", "detailsWifiDescription", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsWifiName", "detailsWifiName", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsWifiPassword", "detailsWifiPassword", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("detailsInformation", "detailsInformation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    /**
     * Bedroom and bathroom counts are read as Double and bed count as Integer; the reader and
     * writer calls must use the same types as these declarations.
     */
    final Double numOfBedrooms;

    final Integer numOfBeds;

    final Double numOfBathrooms;

    final String detailsAccess;

    final String detailsGarbage;

    final String detailsParking;

    final String detailsWifiDescription;

    final String detailsWifiName;

    final String detailsWifiPassword;

    final String detailsInformation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdatedPropertyDetails(String __typename,
                                  String id,
                                  Double numOfBedrooms,
                                  Integer numOfBeds,
                                  Double numOfBathrooms,
                                  String detailsAccess,
                                  String detailsGarbage,
                                  String detailsParking,
                                  String detailsWifiDescription,
                                  String detailsWifiName,
                                  String detailsWifiPassword,
                                  String detailsInformation) {
      // Enforces the one required field, so equals and hashCode can call __typename without a null
      // check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.numOfBedrooms = numOfBedrooms;
      this.numOfBeds = numOfBeds;
      this.numOfBathrooms = numOfBathrooms;
      this.detailsAccess = detailsAccess;
      this.detailsGarbage = detailsGarbage;
      this.detailsParking = detailsParking;
      this.detailsWifiDescription = detailsWifiDescription;
      this.detailsWifiName = detailsWifiName;
      this.detailsWifiPassword = detailsWifiPassword;
      this.detailsInformation = detailsInformation;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Double numOfBedrooms() {
      return this.numOfBedrooms;
    }

    public Integer numOfBeds() {
      return this.numOfBeds;
    }

    public Double numOfBathrooms() {
      return this.numOfBathrooms;
    }

    public String detailsAccess() {
      return this.detailsAccess;
    }

    public String detailsGarbage() {
      return this.detailsGarbage;
    }

    public String detailsParking() {
      return this.detailsParking;
    }

    public String detailsWifiDescription() {
      return this.detailsWifiDescription;
    }

    public String detailsWifiName() {
      return this.detailsWifiName;
    }

    public String detailsWifiPassword() {
      return this.detailsWifiPassword;
    }

    public String detailsInformation() {
      return this.detailsInformation;
    }

    /**
     * Writes every field in table order, passing nulls through for the nullable ones.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The ID field is built with forCustomType, so the cast to CustomTypeField holds; it
          // lets the writer apply the ID adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeDouble($responseFields[2], numOfBedrooms);
          writer.writeInt($responseFields[3], numOfBeds);
          writer.writeDouble($responseFields[4], numOfBathrooms);
          writer.writeString($responseFields[5], detailsAccess);
          writer.writeString($responseFields[6], detailsGarbage);
          writer.writeString($responseFields[7], detailsParking);
          writer.writeString($responseFields[8], detailsWifiDescription);
          writer.writeString($responseFields[9], detailsWifiName);
          writer.writeString($responseFields[10], detailsWifiPassword);
          writer.writeString($responseFields[11], detailsInformation);
        }
      };
    }

    @Override
    public String toString() {
      // Cached after the first call; null fields show up as the text "null".
      if ($toString == null) {
        $toString = "UpdatedPropertyDetails{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "numOfBedrooms=" + numOfBedrooms + ", "
          + "numOfBeds=" + numOfBeds + ", "
          + "numOfBathrooms=" + numOfBathrooms + ", "
          + "detailsAccess=" + detailsAccess + ", "
          + "detailsGarbage=" + detailsGarbage + ", "
          + "detailsParking=" + detailsParking + ", "
          + "detailsWifiDescription=" + detailsWifiDescription + ", "
          + "detailsWifiName=" + detailsWifiName + ", "
          + "detailsWifiPassword=" + detailsWifiPassword + ", "
          + "detailsInformation=" + detailsInformation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdatedPropertyDetails) {
        UpdatedPropertyDetails that = (UpdatedPropertyDetails) o;
        // __typename is compared directly because the constructor never allows null; every other
        // field counts as equal when both sides are null or equal by equals.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.numOfBedrooms == null) ? (that.numOfBedrooms == null) : this.numOfBedrooms.equals(that.numOfBedrooms))
         && ((this.numOfBeds == null) ? (that.numOfBeds == null) : this.numOfBeds.equals(that.numOfBeds))
         && ((this.numOfBathrooms == null) ? (that.numOfBathrooms == null) : this.numOfBathrooms.equals(that.numOfBathrooms))
         && ((this.detailsAccess == null) ? (that.detailsAccess == null) : this.detailsAccess.equals(that.detailsAccess))
         && ((this.detailsGarbage == null) ? (that.detailsGarbage == null) : this.detailsGarbage.equals(that.detailsGarbage))
         && ((this.detailsParking == null) ? (that.detailsParking == null) : this.detailsParking.equals(that.detailsParking))
         && ((this.detailsWifiDescription == null) ? (that.detailsWifiDescription == null) : this.detailsWifiDescription.equals(that.detailsWifiDescription))
         && ((this.detailsWifiName == null) ? (that.detailsWifiName == null) : this.detailsWifiName.equals(that.detailsWifiName))
         && ((this.detailsWifiPassword == null) ? (that.detailsWifiPassword == null) : this.detailsWifiPassword.equals(that.detailsWifiPassword))
         && ((this.detailsInformation == null) ? (that.detailsInformation == null) : this.detailsInformation.equals(that.detailsInformation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in the next field's hash, with 0 for null;
      // the int arithmetic wraps on overflow, and field order changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (numOfBedrooms == null) ? 0 : numOfBedrooms.hashCode();
        h *= 1000003;
        h ^= (numOfBeds == null) ? 0 : numOfBeds.hashCode();
        h *= 1000003;
        h ^= (numOfBathrooms == null) ? 0 : numOfBathrooms.hashCode();
        h *= 1000003;
        h ^= (detailsAccess == null) ? 0 : detailsAccess.hashCode();
        h *= 1000003;
        h ^= (detailsGarbage == null) ? 0 : detailsGarbage.hashCode();
        h *= 1000003;
        h ^= (detailsParking == null) ? 0 : detailsParking.hashCode();
        h *= 1000003;
        h ^= (detailsWifiDescription == null) ? 0 : detailsWifiDescription.hashCode();
        h *= 1000003;
        h ^= (detailsWifiName == null) ? 0 : detailsWifiName.hashCode();
        h *= 1000003;
        h ^= (detailsWifiPassword == null) ? 0 : detailsWifiPassword.hashCode();
        h *= 1000003;
        h ^= (detailsInformation == null) ? 0 : detailsInformation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdatedPropertyDetails> {
      @Override
      public UpdatedPropertyDetails map(ResponseReader reader) {
        // Each field is read by its table entry; any nullable field missing from the response
        // comes back as null.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Double numOfBedrooms = reader.readDouble($responseFields[2]);
        final Integer numOfBeds = reader.readInt($responseFields[3]);
        final Double numOfBathrooms = reader.readDouble($responseFields[4]);
        final String detailsAccess = reader.readString($responseFields[5]);
        final String detailsGarbage = reader.readString($responseFields[6]);
        final String detailsParking = reader.readString($responseFields[7]);
        final String detailsWifiDescription = reader.readString($responseFields[8]);
        final String detailsWifiName = reader.readString($responseFields[9]);
        final String detailsWifiPassword = reader.readString($responseFields[10]);
        final String detailsInformation = reader.readString($responseFields[11]);
        // The constructor throws if the response omitted __typename, so a malformed object fails
        // here instead of producing a partly filled result.
        return new UpdatedPropertyDetails(__typename, id, numOfBedrooms, numOfBeds, numOfBathrooms, detailsAccess, detailsGarbage, detailsParking, detailsWifiDescription, detailsWifiName, detailsWifiPassword, detailsInformation);
      }
    }
  }
}
