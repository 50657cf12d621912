/*
 * Sends one GraphQL mutation that takes an optional iCal adaptor setting input and reads back the
 * updated setting record. A caller builds the mutation with an Input wrapper, directly or through
 * Builder, and Variables exposes that input two ways: as a read-only name-to-value map, and as a
 * marshaller that writes it into the request. composeRequestBody hands the whole operation to
 * Apollo's request composer. Every parse overload ends in SimpleOperationResponseParser, which
 * uses Data.Mapper, and Data.Mapper hands the nested object to UpdateICalAdaptorSetting.Mapper.
 * Data and UpdateICalAdaptorSetting are immutable value objects that each cache their toString and
 * hashCode after the first call.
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
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.UpdateICalAdaptorSettingInput;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ICalAdaptorSettingsUpdateMutation implements Mutation<ICalAdaptorSettingsUpdateMutation.Data, ICalAdaptorSettingsUpdateMutation.Data, ICalAdaptorSettingsUpdateMutation.Variables> {
  /**
   * Fixed operation identifier returned by operationId(); the request composer reads it from this
   * operation when building request bodies.
   */
  public static final String OPERATION_ID = "653c86e9ed00814a5e056f6ac5557ef57920e7a050227116066f22da96a1b73f";

  /**
   * Minified once when the class loads. The variable type has no "!", so the server accepts an
   * omitted or null setting, which is why an absent Input is allowed. The selection order here
   * matches the positions in UpdateICalAdaptorSetting.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ICalAdaptorSettingsUpdateMutation($setting: UpdateICalAdaptorSettingInput) {\n"
        + "  UpdateICalAdaptorSetting(setting: $setting) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    title\n"
        + "    link\n"
        + "    defaultCheckInTime\n"
        + "    defaultCheckOutTime\n"
        + "    createdAt\n"
        + "    updatedAt\n"
        + "    lastSync\n"
        + "    targetPropertyId\n"
        + "    targetAccountId\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); the string equals the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ICalAdaptorSettingsUpdateMutation";
    }
  };

  private final ICalAdaptorSettingsUpdateMutation.Variables variables;

  /**
   * The Input wrapper itself must not be null, but it may be absent or hold null. Input.absent()
   * leaves "setting" out of the request entirely, while a defined Input holding null sends an
   * explicit null.
   */
  public ICalAdaptorSettingsUpdateMutation(@NotNull Input<UpdateICalAdaptorSettingInput> setting) {
    Utils.checkNotNull(setting, "setting == null");
    variables = new ICalAdaptorSettingsUpdateMutation.Variables(setting);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ICalAdaptorSettingsUpdateMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ICalAdaptorSettingsUpdateMutation.Data> responseFieldMapper() {
    return new ICalAdaptorSettingsUpdateMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data serves as both the raw and the wrapped data type in the generic parameters, so no
   * conversion is needed and the same instance is returned.
   */
  @Override
  public ICalAdaptorSettingsUpdateMutation.Data wrapData(
      final ICalAdaptorSettingsUpdateMutation.Data data) {
    return data;
  }

  /**
   * Parses the JSON response body, converting custom scalars such as ID and DATETIME with the
   * given adapters, and maps the "data" part through responseFieldMapper().
   */
  @Override
  public Response<ICalAdaptorSettingsUpdateMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ICalAdaptorSettingsUpdateMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so this overload can reuse the stream-based parser
    // instead of duplicating it.
    final BufferedSource source = new Buffer().write(byteString);
    return parse(source, scalarTypeAdapters);
  }

  @Override
  public Response<ICalAdaptorSettingsUpdateMutation.Data> parse(final BufferedSource source)
      throws IOException {
    // Uses the library's default scalar adapters; callers that need their own conversions for ID
    // or DATETIME must use the two-argument overloads.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ICalAdaptorSettingsUpdateMutation.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // autoPersistQueries=false and withQueryDocument=true, so the body carries the full query text
    // plus variables and no persisted-query data.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags, for example to send persisted-query data with or without
    // the query text; the other two overloads fix them to false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts as absent, so build() with no setter call produces a request whose variables have no
     * "setting" key at all.
     */
    private @NotNull Input<UpdateICalAdaptorSettingInput> setting = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so setting(null) sends
     * an explicit null rather than omitting the variable.
     */
    public Builder setting(@Nullable UpdateICalAdaptorSettingInput setting) {
      this.setting = Input.fromNullable(setting);
      return this;
    }

    /**
     * Use this to pass a ready-made Input, such as Input.absent() to undo an earlier setting(...)
     * call; a null wrapper fails the check right away.
     */
    public Builder settingInput(@NotNull Input<UpdateICalAdaptorSettingInput> setting) {
      this.setting = Utils.checkNotNull(setting, "setting == null");
      return this;
    }

    public ICalAdaptorSettingsUpdateMutation build() {
      return new ICalAdaptorSettingsUpdateMutation(setting);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<UpdateICalAdaptorSettingInput> setting;

    /**
     * Insertion-ordered and transient; it holds "setting" only when the Input is defined, and
     * valueMap() returns it only through a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<UpdateICalAdaptorSettingInput> setting) {
      this.setting = setting;
      // An absent Input adds no key, so the map and the marshaller below agree on whether the
      // variable exists.
      if (setting.defined) {
        this.valueMap.put("setting", setting.value);
      }
    }

    public @NotNull Input<UpdateICalAdaptorSettingInput> setting() {
      return this.setting;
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
          // Uses the same defined check as the constructor. A defined null is written as a null
          // object, and otherwise the input object's own marshaller writes its fields.
          if (setting.defined) {
            writer.writeObject("setting", setting.value != null ? setting.value.marshaller() : null);
          }
        }
      };
    }
  }

  @SuppressWarnings("unused")
  public static class UpdateICalAdaptorSetting {
    /**
     * Both the marshaller and Mapper below read this array by position 0–10, so adding or
     * reordering a field means changing all three together. Only __typename and id are
     * non-optional, matching the constructor's null checks. id is read as a custom ID scalar held
     * as String, and the three timestamps as DATETIME held as Date.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forString("link", "link", null, true, Collections.emptyList()),
      ResponseField.forInt("defaultCheckInTime", "defaultCheckInTime", null, true, Collections.emptyList()),
      ResponseField.forInt("defaultCheckOutTime", "defaultCheckOutTime", null, true, Collections.emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("lastSync", "lastSync", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forString("targetPropertyId", "targetPropertyId", null, true, Collections.emptyList()),
      ResponseField.forString("targetAccountId", "targetAccountId", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @Nullable String title;

    final @Nullable String link;

    final @Nullable Integer defaultCheckInTime;

    final @Nullable Integer defaultCheckOutTime;

    final @Nullable Date createdAt;

    final @Nullable Date updatedAt;

    final @Nullable Date lastSync;

    final @Nullable String targetPropertyId;

    final @Nullable String targetAccountId;

    /**
     * Lazily filled caches; volatile makes a filled value visible to other threads, and a race
     * only leads to computing the same result twice because every field is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id must not be null, and Utils.checkNotNull fails the construction if they
     * are; every other field may be null whenever the server omits it or returns null.
     */
    public UpdateICalAdaptorSetting(@NotNull String __typename, @NotNull String id,
        @Nullable String title, @Nullable String link, @Nullable Integer defaultCheckInTime,
        @Nullable Integer defaultCheckOutTime, @Nullable Date createdAt, @Nullable Date updatedAt,
        @Nullable Date lastSync, @Nullable String targetPropertyId,
        @Nullable String targetAccountId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = title;
      this.link = link;
      this.defaultCheckInTime = defaultCheckInTime;
      this.defaultCheckOutTime = defaultCheckOutTime;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.lastSync = lastSync;
      this.targetPropertyId = targetPropertyId;
      this.targetAccountId = targetAccountId;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String link() {
      return this.link;
    }

    public @Nullable Integer defaultCheckInTime() {
      return this.defaultCheckInTime;
    }

    public @Nullable Integer defaultCheckOutTime() {
      return this.defaultCheckOutTime;
    }

    public @Nullable Date createdAt() {
      return this.createdAt;
    }

    public @Nullable Date updatedAt() {
      return this.updatedAt;
    }

    public @Nullable Date lastSync() {
      return this.lastSync;
    }

    public @Nullable String targetPropertyId() {
      return this.targetPropertyId;
    }

    public @Nullable String targetAccountId() {
      return this.targetAccountId;
    }

    /**
     * Writes the fields in the same order and with the same field descriptors used for reading, so
     * a mapped object can be written back in the shape it was read; Data.marshaller calls this for
     * its nested field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], link);
          writer.writeInt($responseFields[4], defaultCheckInTime);
          writer.writeInt($responseFields[5], defaultCheckOutTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], lastSync);
          writer.writeString($responseFields[9], targetPropertyId);
          writer.writeString($responseFields[10], targetAccountId);
        }
      };
    }

    /**
     * Built on the first call and reused afterwards; null fields appear as the text "null".
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateICalAdaptorSetting{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "link=" + link + ", "
          + "defaultCheckInTime=" + defaultCheckInTime + ", "
          + "defaultCheckOutTime=" + defaultCheckOutTime + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "lastSync=" + lastSync + ", "
          + "targetPropertyId=" + targetPropertyId + ", "
          + "targetAccountId=" + targetAccountId
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field, treating two nulls as equal; __typename and id skip the null check
     * because the constructor guarantees them.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateICalAdaptorSetting) {
        UpdateICalAdaptorSetting that = (UpdateICalAdaptorSetting) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.link == null) ? (that.link == null) : this.link.equals(that.link))
         && ((this.defaultCheckInTime == null) ? (that.defaultCheckInTime == null) : this.defaultCheckInTime.equals(that.defaultCheckInTime))
         && ((this.defaultCheckOutTime == null) ? (that.defaultCheckOutTime == null) : this.defaultCheckOutTime.equals(that.defaultCheckOutTime))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.lastSync == null) ? (that.lastSync == null) : this.lastSync.equals(that.lastSync))
         && ((this.targetPropertyId == null) ? (that.targetPropertyId == null) : this.targetPropertyId.equals(that.targetPropertyId))
         && ((this.targetAccountId == null) ? (that.targetAccountId == null) : this.targetAccountId.equals(that.targetAccountId));
      }
      return false;
    }

    /**
     * Each step multiplies by 1000003 and then XORs in the next field's hash, with null counting
     * as 0, and int overflow simply wraps. A separate memo flag is used because 0 is itself a
     * valid hash value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (link == null) ? 0 : link.hashCode();
        h *= 1000003;
        h ^= (defaultCheckInTime == null) ? 0 : defaultCheckInTime.hashCode();
        h *= 1000003;
        h ^= (defaultCheckOutTime == null) ? 0 : defaultCheckOutTime.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (lastSync == null) ? 0 : lastSync.hashCode();
        h *= 1000003;
        h ^= (targetPropertyId == null) ? 0 : targetPropertyId.hashCode();
        h *= 1000003;
        h ^= (targetAccountId == null) ? 0 : targetAccountId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in $responseFields order. The casts depend on the scalar adapters returning
     * String for ID and Date for DATETIME, so any other adapter result makes the cast throw. A
     * null __typename or id makes the constructor fail.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateICalAdaptorSetting> {
      @Override
      public UpdateICalAdaptorSetting map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String link = reader.readString($responseFields[3]);
        final Integer defaultCheckInTime = reader.readInt($responseFields[4]);
        final Integer defaultCheckOutTime = reader.readInt($responseFields[5]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Date lastSync = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final String targetPropertyId = reader.readString($responseFields[9]);
        final String targetAccountId = reader.readString($responseFields[10]);
        return new UpdateICalAdaptorSetting(__typename, id, title, link, defaultCheckInTime, defaultCheckOutTime, createdAt, updatedAt, lastSync, targetPropertyId, targetAccountId);
      }
    }
  }

  @SuppressWarnings("unused")
  public static class Data implements Operation.Data {
    /**
     * Single nullable object field whose argument map binds the "setting" argument to the variable
     * named "setting", mirroring UpdateICalAdaptorSetting(setting: $setting) in the query.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("UpdateICalAdaptorSetting", "UpdateICalAdaptorSetting", new UnmodifiableMapBuilder<String, Object>(1)
        .put("setting", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "setting")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the server returns null for the mutation field, which the nullable descriptor
     * allows.
     */
    final @Nullable UpdateICalAdaptorSetting UpdateICalAdaptorSetting;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable UpdateICalAdaptorSetting UpdateICalAdaptorSetting) {
      this.UpdateICalAdaptorSetting = UpdateICalAdaptorSetting;
    }

    public @Nullable UpdateICalAdaptorSetting UpdateICalAdaptorSetting() {
      return this.UpdateICalAdaptorSetting;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as a null object value instead of calling a
          // marshaller.
          writer.writeObject($responseFields[0], UpdateICalAdaptorSetting != null ? UpdateICalAdaptorSetting.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "UpdateICalAdaptorSetting=" + UpdateICalAdaptorSetting
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.UpdateICalAdaptorSetting == null) ? (that.UpdateICalAdaptorSetting == null) : this.UpdateICalAdaptorSetting.equals(that.UpdateICalAdaptorSetting));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example with a null nested field: h = 1, then h *= 1000003 gives 1000003, and XOR with 0
        // leaves 1000003, which is cached and returned.
        int h = 1;
        h *= 1000003;
        h ^= (UpdateICalAdaptorSetting == null) ? 0 : UpdateICalAdaptorSetting.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final UpdateICalAdaptorSetting.Mapper updateICalAdaptorSettingFieldMapper = new UpdateICalAdaptorSetting.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader passes the nested object's own reader to this callback, which defers to the
        // nested mapper; the field descriptor's argument map is the one declared in
        // $responseFields.
        final UpdateICalAdaptorSetting UpdateICalAdaptorSetting = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateICalAdaptorSetting>() {
          @Override
          public UpdateICalAdaptorSetting read(ResponseReader reader) {
            return updateICalAdaptorSettingFieldMapper.map(reader);
          }
        });
        return new Data(UpdateICalAdaptorSetting);
      }
    }
  }
}
