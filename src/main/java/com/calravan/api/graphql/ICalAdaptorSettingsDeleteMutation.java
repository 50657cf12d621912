/*
 * Defines a GraphQL mutation that sends one settingId variable to the DeleteICalAdaptorSetting
 * field and reads back that field's __typename and acknowledged values. A caller builds it with
 * the constructor or the Builder, which both reject a null ID and store it in Variables.
 * composeRequestBody then combines QUERY_DOCUMENT, OPERATION_NAME and the JSON that
 * Variables.marshaller writes. On the way back, parse hands the JSON to Data.Mapper, which passes
 * the nested object to DeleteICalAdaptorSetting.Mapper, and the results are immutable objects.
 * Each of those objects can write the same fields out again through its marshaller.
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
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ICalAdaptorSettingsDeleteMutation implements Mutation<ICalAdaptorSettingsDeleteMutation.Data, ICalAdaptorSettingsDeleteMutation.Data, ICalAdaptorSettingsDeleteMutation.Variables> {
  /**
   * Returned by operationId(). OperationRequestBodyComposer consults it only when a body is
   * composed with autoPersistQueries set to true, and neither of the short composeRequestBody
   * overloads sets it.
   */
  public static final String OPERATION_ID = "d80de23ea1561acafd1e2f622ab0c25dd7b17d50d3431d69f4af775fa39f047a";

  /**
   * Minified once at class load, so the newlines and indentation in the literal are never sent.
   * The selection (__typename and acknowledged) must stay in step with the ResponseField arrays
   * below, because the mappers read only the fields those arrays name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ICalAdaptorSettingsDeleteMutation($settingId: ID!) {\n"
        + "  DeleteICalAdaptorSetting(settingId: $settingId) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * The composer sends this as operationName, and a GraphQL server uses it to pick the operation
   * out of the document, so it must equal the name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ICalAdaptorSettingsDeleteMutation";
    }
  };

  private final ICalAdaptorSettingsDeleteMutation.Variables variables;

  /**
   * A null settingId fails here with a NullPointerException that carries the given message, before
   * any Variables object exists. A constructed mutation therefore always carries an ID.
   */
  public ICalAdaptorSettingsDeleteMutation(String settingId) {
    Utils.checkNotNull(settingId, "settingId == null");
    variables = new ICalAdaptorSettingsDeleteMutation.Variables(settingId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ICalAdaptorSettingsDeleteMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ICalAdaptorSettingsDeleteMutation.Data> responseFieldMapper() {
    return new ICalAdaptorSettingsDeleteMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * All four parse overloads end here. SimpleOperationResponseParser reads the JSON body, runs
   * responseFieldMapper() on the data object, and builds the Response from the result together
   * with any errors.
   */
  @Override
  public Response<ICalAdaptorSettingsDeleteMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ICalAdaptorSettingsDeleteMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is copied into a fresh okio Buffer so that it can be read as a
    // BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ICalAdaptorSettingsDeleteMutation.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. Callers that need their own adapter for the ID scalar must
    // use the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ICalAdaptorSettingsDeleteMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no persisted-query extension and the full document text. The
    // three-argument overload below exposes both switches.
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
  public ICalAdaptorSettingsDeleteMutation.Data wrapData(final ICalAdaptorSettingsDeleteMutation.Data data) {
    // Identity: the parsed data type and the exposed data type are the same class.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Exposes the single variable in two ways. valueMap lets it be looked up by name, for example
   * when the argument recorded in Data.$responseFields is resolved. marshaller writes the JSON
   * variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final String settingId;

    /**
     * transient, so it is rebuilt by the constructor rather than serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String settingId) {
      this.settingId = settingId;
      this.valueMap.put("settingId", settingId);
    }

    public String settingId() {
      return settingId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot change which variables the request uses.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // settingId is written as the ID custom scalar, so its encoding is decided by the
          // adapter for CustomType.ID in the ScalarTypeAdapters used to compose the body.
          writer.writeCustom("settingId", CustomType.ID, settingId);
        }
      };
    }
  }

  /**
   * Mutable staging for settingId. build() repeats the null check, so a builder that was never
   * given an ID fails with the same message as the constructor.
   */
  public static final class Builder {
    private String settingId;

    Builder() {
    }

    public Builder settingId(String settingId) {
      this.settingId = settingId;
      return this;
    }

    public ICalAdaptorSettingsDeleteMutation build() {
      Utils.checkNotNull(settingId, "settingId == null");
      return new ICalAdaptorSettingsDeleteMutation(settingId);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The true flag marks the root field as optional (nullable). The argument map records that
     * settingId comes from the variable of that name rather than from a literal.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("DeleteICalAdaptorSetting", "DeleteICalAdaptorSetting", new UnmodifiableMapBuilder<String, Object>(1)
          .put("settingId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "settingId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting DeleteICalAdaptorSetting;

    /**
     * These three caches are transient and volatile. Because every field they derive from is
     * final, a race between threads only repeats the computation with the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting DeleteICalAdaptorSetting) {
      this.DeleteICalAdaptorSetting = DeleteICalAdaptorSetting;
    }

    public ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting DeleteICalAdaptorSetting() {
      return this.DeleteICalAdaptorSetting;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], DeleteICalAdaptorSetting != null ? DeleteICalAdaptorSetting.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "DeleteICalAdaptorSetting=" + DeleteICalAdaptorSetting
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ICalAdaptorSettingsDeleteMutation.Data) {
        ICalAdaptorSettingsDeleteMutation.Data that = (ICalAdaptorSettingsDeleteMutation.Data) o;
        return ((this.DeleteICalAdaptorSetting == null) ? (that.DeleteICalAdaptorSetting == null) : this.DeleteICalAdaptorSetting.equals(that.DeleteICalAdaptorSetting));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the flag, so a thread that sees the flag as true also sees the
      // finished value. With a null result, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (DeleteICalAdaptorSetting == null) ? 0 : DeleteICalAdaptorSetting.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ICalAdaptorSettingsDeleteMutation.Data> {
      /**
       * Created once per Data.Mapper and reused on every call to map.
       */
      final ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting.Mapper deleteICalAdaptorSettingFieldMapper = new ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting.Mapper();

      @Override
      public ICalAdaptorSettingsDeleteMutation.Data map(ResponseReader reader) {
        // readObject returns null when the JSON value is null, and in that case the nested mapper
        // is not called and Data holds null.
        final ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting DeleteICalAdaptorSetting = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting>() {
          @Override
          public ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting read(ResponseReader reader) {
            return deleteICalAdaptorSettingFieldMapper.map(reader);
          }
        });
        return new ICalAdaptorSettingsDeleteMutation.Data(DeleteICalAdaptorSetting);
      }
    }
  }

  /**
   * The mutation's result object. __typename is required, but acknowledged may be null, so callers
   * have to handle null separately from false.
   */
  public static class DeleteICalAdaptorSetting {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("acknowledged", "acknowledged", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean acknowledged;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteICalAdaptorSetting(String __typename, Boolean acknowledged) {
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
        $toString = "DeleteICalAdaptorSetting{"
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
      if (o instanceof ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting) {
        ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting that = (ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting) o;
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a __typename hash t and acknowledged TRUE (Boolean hash 1231), h = ((1000003
      // ^ t) * 1000003) ^ 1231, and int overflow wraps silently. A null acknowledged contributes
      // 0.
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

    public static final class Mapper implements ResponseFieldMapper<ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting> {
      @Override
      public ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting map(ResponseReader reader) {
        // A __typename missing from the response is read as null here and then fails the
        // constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new ICalAdaptorSettingsDeleteMutation.DeleteICalAdaptorSetting(__typename, acknowledged);
      }
    }
  }
}
