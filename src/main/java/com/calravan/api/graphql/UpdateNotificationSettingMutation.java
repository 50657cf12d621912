/*
 * Describes one GraphQL mutation that sends a single required channel input and reads back an
 * object holding a type name and an optional acknowledged flag. A caller creates the operation
 * through the constructor or through Builder. Both reject a null channel and wrap it in Variables.
 * The request body is composed from this operation, so it can carry QUERY_DOCUMENT, OPERATION_ID
 * and the Variables marshaller output. The raw reply goes to parse, which runs Data.Mapper and
 * then UpdateNotificationSetting.Mapper to build the result objects. Those objects can be written
 * back out with marshallers that use the same field descriptors as the mappers.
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
import com.calravan.api.graphql.type.UpdateNotificationChannelInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UpdateNotificationSettingMutation implements Mutation<UpdateNotificationSettingMutation.Data, UpdateNotificationSettingMutation.Data, UpdateNotificationSettingMutation.Variables> {
  /**
   * Opaque identifier returned by operationId(); OperationRequestBodyComposer receives this
   * operation and can use it when a body is composed with autoPersistQueries set.
   */
  public static final String OPERATION_ID = "b089fd0360c7aaf73e2a40c33077315a8dc2d8634732a34d4b6349acba8f162c";

  /**
   * Minified once at class load, so every request reuses the same compact string; its selection
   * must match the two fields that UpdateNotificationSetting.Mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateNotificationSetting($channel: UpdateNotificationChannelInput!) {\n"
        + "  updateNotificationSetting(channel: $channel) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Label returned by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateNotificationSetting";
    }
  };

  /**
   * Set once in the constructor, so every request body built from this instance carries the same
   * channel.
   */
  private final UpdateNotificationSettingMutation.Variables variables;

  public UpdateNotificationSettingMutation(UpdateNotificationChannelInput channel) {
    // The null check happens here as well as in Builder.build, so direct construction gets the
    // same guarantee as building through Builder.
    Utils.checkNotNull(channel, "channel == null");
    variables = new UpdateNotificationSettingMutation.Variables(channel);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateNotificationSettingMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateNotificationSettingMutation.Data> responseFieldMapper() {
    // Returns a new mapper on each call; the mapper keeps only a nested mapper and no per-response
    // state.
    return new UpdateNotificationSettingMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateNotificationSettingMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the library parser reads the reply and uses
    // responseFieldMapper() to build Data, returning it inside a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateNotificationSettingMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can consume them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateNotificationSettingMutation.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to the default scalar adapters when the caller supplies none.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateNotificationSettingMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false for autoPersistQueries and true for withQueryDocument means this form sends
    // the full query text together with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public UpdateNotificationSettingMutation.Data wrapData(final UpdateNotificationSettingMutation.Data data) {
    // Data is both the raw and the wrapped type in this Mutation's signature, so the value is
    // returned as is.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the one input value in two forms: valueMap for lookup by variable name, and marshaller
   * for writing it into the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final UpdateNotificationChannelInput channel;

    /**
     * Filled once in the constructor and only handed out as a read-only view; insertion order is
     * kept by LinkedHashMap.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(UpdateNotificationChannelInput channel) {
      this.channel = channel;
      this.valueMap.put("channel", channel);
    }

    public UpdateNotificationChannelInput channel() {
      return channel;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input object under the key "channel" through the input's own marshaller;
          // the null branch writes a null object, although the public paths that create this class
          // reject null first.
          writer.writeObject("channel", channel != null ? channel.marshaller() : null);
        }
      };
    }
  }

  /**
   * Collects the channel before the operation is created; the channel stays null until set, and
   * build fails if it was never set.
   */
  public static final class Builder {
    private UpdateNotificationChannelInput channel;

    Builder() {
    }

    public Builder channel(UpdateNotificationChannelInput channel) {
      this.channel = channel;
      return this;
    }

    public UpdateNotificationSettingMutation build() {
      // Fails with the message "channel == null" when channel() was not called or was given null.
      Utils.checkNotNull(channel, "channel == null");
      return new UpdateNotificationSettingMutation(channel);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field; the argument map points the "channel" argument at the
     * operation variable of that name instead of a literal, and true marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateNotificationSetting", "updateNotificationSetting", new UnmodifiableMapBuilder<String, Object>(1)
          .put("channel", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "channel")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateNotificationSettingMutation.UpdateNotificationSetting updateNotificationSetting;

    /**
     * Caches for toString and hashCode; volatile makes a value written by one thread visible to
     * others, and because the fields are final a race only recomputes the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UpdateNotificationSettingMutation.UpdateNotificationSetting updateNotificationSetting) {
      this.updateNotificationSetting = updateNotificationSetting;
    }

    public UpdateNotificationSettingMutation.UpdateNotificationSetting updateNotificationSetting() {
      return this.updateNotificationSetting;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null field is written as a null object; otherwise the nested marshaller writes the
          // nested object under the same response name.
          writer.writeObject($responseFields[0], updateNotificationSetting != null ? updateNotificationSetting.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateNotificationSetting=" + updateNotificationSetting
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateNotificationSettingMutation.Data) {
        UpdateNotificationSettingMutation.Data that = (UpdateNotificationSettingMutation.Data) o;
        // Null-aware comparison, so two Data objects that both hold null are equal.
        return ((this.updateNotificationSetting == null) ? (that.updateNotificationSetting == null) : this.updateNotificationSetting.equals(that.updateNotificationSetting));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null field the result is 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003. The
      // value is stored before the flag is set, so a reader that sees the flag also sees the
      // value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateNotificationSetting == null) ? 0 : updateNotificationSetting.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateNotificationSettingMutation.Data> {
      /**
       * One nested mapper, reused across every map call on this mapper.
       */
      final UpdateNotificationSettingMutation.UpdateNotificationSetting.Mapper updateNotificationSettingFieldMapper = new UpdateNotificationSettingMutation.UpdateNotificationSetting.Mapper();

      @Override
      public UpdateNotificationSettingMutation.Data map(ResponseReader reader) {
        // The callback hands the nested reader to the nested mapper. Data accepts a null result
        // because the field is optional.
        final UpdateNotificationSettingMutation.UpdateNotificationSetting updateNotificationSetting = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateNotificationSettingMutation.UpdateNotificationSetting>() {
          @Override
          public UpdateNotificationSettingMutation.UpdateNotificationSetting read(ResponseReader reader) {
            return updateNotificationSettingFieldMapper.map(reader);
          }
        });
        return new UpdateNotificationSettingMutation.Data(updateNotificationSetting);
      }
    }
  }

  public static class UpdateNotificationSetting {
    /**
     * Indexes 0 and 1 are used by both the mapper and the marshaller; __typename is required
     * (false) and acknowledged is optional (true).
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

    public UpdateNotificationSetting(String __typename, Boolean acknowledged) {
      // A reply without __typename makes construction fail here, while acknowledged may stay null.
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
        $toString = "UpdateNotificationSetting{"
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
      if (o instanceof UpdateNotificationSettingMutation.UpdateNotificationSetting) {
        UpdateNotificationSettingMutation.UpdateNotificationSetting that = (UpdateNotificationSettingMutation.UpdateNotificationSetting) o;
        // __typename is compared directly because the constructor guarantees it is non-null;
        // acknowledged uses a null-aware check.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is mixed in by multiplying by 1000003 and then XORing its hash. With
      // acknowledged null the last XOR adds 0, giving (1000003 ^ __typename.hashCode()) * 1000003,
      // with int overflow wrapping.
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

    public static final class Mapper implements ResponseFieldMapper<UpdateNotificationSettingMutation.UpdateNotificationSetting> {
      @Override
      public UpdateNotificationSettingMutation.UpdateNotificationSetting map(ResponseReader reader) {
        // Reads follow the $responseFields order; each descriptor supplies the response key to
        // look up.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new UpdateNotificationSettingMutation.UpdateNotificationSetting(__typename, acknowledged);
      }
    }
  }
}
