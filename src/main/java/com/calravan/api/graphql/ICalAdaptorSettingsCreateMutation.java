/*
 * Describes one GraphQL mutation that sends a single optional setting input and decodes the
 * setting object the server returns, using Apollo's Java runtime. A caller creates the operation
 * through Builder or the constructor, which wraps the input in Variables. Apollo's request
 * composer then combines the query text, the operation id and Variables.marshaller() into a
 * request body. On the way back, parse hands the payload to SimpleOperationResponseParser, which
 * runs Data.Mapper, and Data.Mapper passes the nested object to CreateICalAdaptorSetting.Mapper.
 * Each response class has a $responseFields array whose index order must match the order its
 * Mapper reads and its marshaller writes.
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
import com.calravan.api.graphql.type.NewICalAdaptorSettingInput;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ICalAdaptorSettingsCreateMutation implements Mutation<ICalAdaptorSettingsCreateMutation.Data, ICalAdaptorSettingsCreateMutation.Data, ICalAdaptorSettingsCreateMutation.Variables> {
    /**
     * Fixed identifier returned by operationId(); the composer can send it alongside or instead of
     * the query text depending on the flags passed to composeRequestBody.
     */
    public static final String OPERATION_ID = "7bdca5017152ffa4dc5aa2ab9308e9c8d7456b18035d759f9286d3eba5a008f5";

    /**
     * The selection set here must stay in step with CreateICalAdaptorSetting.$responseFields: any
     * field added or removed here needs a matching entry there and in both its Mapper and its
     * marshaller.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation ICalAdaptorSettingsCreateMutation($setting: NewICalAdaptorSettingInput) {\n" +
            "  CreateICalAdaptorSetting(setting: $setting) {\n" +
            "    __typename\n" +
            "    id\n" +
            "    title\n" +
            "    link\n" +
            "    createdAt\n" +
            "    updatedAt\n" +
            "    lastSync\n" +
            "    targetPropertyId\n" +
            "    targetAccountId\n" +
            "    defaultCheckInTime\n" +
            "    defaultCheckOutTime\n" +
            "  }\n" +
            "}"
    );

    /**
     * Built once as a constant so every instance reports the same name without allocating.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
      @Override
      public String name() {
        return "ICalAdaptorSettingsCreateMutation";
      }
    };

    /**
     * Created in the constructor and never replaced, so variables() always returns the same object
     * for a given operation.
     */
    private final ICalAdaptorSettingsCreateMutation.Variables variables;

    /**
     * Only the Input wrapper is checked for null; the wrapped value may be null or absent, and
     * Builder passes Input.absent() when setting was never called.
     */
    public ICalAdaptorSettingsCreateMutation(Input<NewICalAdaptorSettingInput> setting) {
        Utils.checkNotNull(setting, "setting == null");
        variables = new ICalAdaptorSettingsCreateMutation.Variables(setting);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * Data is both the raw and the wrapped result type of this operation, so no conversion is
     * needed and the argument is returned unchanged.
     */
    @Override
    public ICalAdaptorSettingsCreateMutation.Data wrapData(ICalAdaptorSettingsCreateMutation.Data data) {
        return data;
    }

    @Override
    public ICalAdaptorSettingsCreateMutation.Variables variables() {
        return variables;
    }

    /**
     * Returns a new Mapper on each call; each Mapper also creates its own nested mapper.
     */
    @Override
    public ResponseFieldMapper<ICalAdaptorSettingsCreateMutation.Data> responseFieldMapper() {
        return new ICalAdaptorSettingsCreateMutation.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * The other three parse overloads all end here: ByteString input is copied into an okio Buffer
     * first, and the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    @Override
    public Response<Data> parse(final BufferedSource source,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
      return SimpleOperationResponseParser.parse(source, ICalAdaptorSettingsCreateMutation.this, scalarTypeAdapters);
    }

    @Override
    public Response<Data> parse(final ByteString byteString,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
      return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<ICalAdaptorSettingsCreateMutation.Data> parse(
        final BufferedSource source) throws IOException {
      return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<ICalAdaptorSettingsCreateMutation.Data> parse(
        final ByteString byteString) throws IOException {
      return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
     * full query text; the three-argument overload lets the caller choose both flags.
     */
    @Override
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
      return OperationRequestBodyComposer.compose(ICalAdaptorSettingsCreateMutation.this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
      return OperationRequestBodyComposer.compose(ICalAdaptorSettingsCreateMutation.this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries,
        final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
      return OperationRequestBodyComposer.compose(ICalAdaptorSettingsCreateMutation.this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    public static final class Builder {
        /**
         * Starts as absent, so build() without a setting call leaves the variable out of the
         * request instead of sending null.
         */
        private Input<NewICalAdaptorSettingInput> setting = Input.absent();

        Builder() {
        }

        /**
         * Input.fromNullable marks the input as defined even for a null argument, so setting(null)
         * makes the request send an explicit null for the variable.
         */
        public Builder setting(NewICalAdaptorSettingInput setting) {
            this.setting = Input.fromNullable(setting);
            return this;
        }

        /**
         * Takes an Input the caller built, which allows passing Input.absent() explicitly; only a
         * null wrapper is rejected.
         */
        public Builder settingInput(Input<NewICalAdaptorSettingInput> setting) {
            this.setting = Utils.checkNotNull(setting, "setting == null");
            return this;
        }

        /**
         * Each call creates a new operation from the current field, so one Builder can produce
         * several mutations.
         */
        public ICalAdaptorSettingsCreateMutation build() {
            return new ICalAdaptorSettingsCreateMutation(setting);
        }
    }

    /**
     * Root of the response: holds the one top-level field of the mutation, which may be null.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map, with kind Variable and variableName setting, tells the runtime to fill
         * the field's setting argument from the operation variable of that name; the true flag
         * marks the field as optional, so a null object is accepted.
         */
        static final ResponseField[] $responseFields = {
              ResponseField.forObject("CreateICalAdaptorSetting", "CreateICalAdaptorSetting", new UnmodifiableMapBuilder<String, Object>(1)
                 .put("setting", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "setting")
              .build())
               .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final CreateICalAdaptorSetting CreateICalAdaptorSetting;

        /**
         * Cached string, built on first toString call; volatile so other threads see a fully built
         * value.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        /**
         * Set only after $hashCode is written, so a thread that sees true also sees the stored
         * hash; two threads racing on the first call both compute the same number.
         */
        private transient volatile boolean $hashCodeMemoized;

        public Data(CreateICalAdaptorSetting CreateICalAdaptorSetting) {
          this.CreateICalAdaptorSetting = CreateICalAdaptorSetting;
        }

        public CreateICalAdaptorSetting CreateICalAdaptorSetting() {
          return this.CreateICalAdaptorSetting;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
          return new ResponseFieldMarshaller() {
              @Override
              public void marshal(ResponseWriter writer) {
                // A null nested object is written as a null field rather than skipped, matching
                // the optional flag in $responseFields.
                writer.writeObject($responseFields[0], CreateICalAdaptorSetting != null ? CreateICalAdaptorSetting.marshaller() : null);
              }
          };
        }

        @Override
        public String toString() {
          if ($toString == null) {
              $toString = "Data{"
                           + "CreateICalAdaptorSetting=" + CreateICalAdaptorSetting
                           + "}";
          }
          return $toString;
        }

        /**
         * Two Data objects are equal when their nested objects are both null or are equal by
         * CreateICalAdaptorSetting.equals.
         */
        @Override
        public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof Data) {
            ICalAdaptorSettingsCreateMutation.Data that = (ICalAdaptorSettingsCreateMutation.Data) o;
              return ((this.CreateICalAdaptorSetting == null) ? (that.CreateICalAdaptorSetting == null) : this.CreateICalAdaptorSetting.equals(that.CreateICalAdaptorSetting));
          }
          return false;
        }

        @Override
        public int hashCode() {
          if (!$hashCodeMemoized) {
              int h = 1;
              // Worked example with a null nested object: h starts at 1, becomes 1000003 after the
              // multiply, and XOR with 0 leaves 1000003 as the cached hash.
              h *= 1000003;
              h ^= (CreateICalAdaptorSetting == null) ? 0 : CreateICalAdaptorSetting.hashCode();
              $hashCode = h;
              $hashCodeMemoized = true;
          }
          return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<ICalAdaptorSettingsCreateMutation.Data> {
          /**
           * Created once per Data.Mapper and reused for the nested object on each map call.
           */
          final CreateICalAdaptorSetting.Mapper createICalAdaptorSettingFieldMapper = new CreateICalAdaptorSetting.Mapper();

          @Override
          public ICalAdaptorSettingsCreateMutation.Data map(ResponseReader reader) {
            // The ObjectReader callback runs only when the field holds an object; for a JSON null
            // the runtime returns null without calling it.
            final CreateICalAdaptorSetting CreateICalAdaptorSetting = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateICalAdaptorSetting>() {
                      @Override
                      public CreateICalAdaptorSetting read(ResponseReader reader) {
                        return createICalAdaptorSettingFieldMapper.map(reader);
                      }
                    });
            return new ICalAdaptorSettingsCreateMutation.Data(CreateICalAdaptorSetting);
          }
        }
    }

    /**
     * The object returned by the mutation; only __typename and id are required, every other field
     * may be null.
     */
    public static class CreateICalAdaptorSetting {
        /**
         * Index order is fixed: 0 __typename, 1 id, 2 title, 3 link, 4 to 6 the three DATETIME
         * fields, 7 and 8 the target ids, 9 and 10 the check-in and check-out ints; the Mapper and
         * the marshaller both address fields by these positions.
         */
        static final ResponseField[] $responseFields = {
              ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("link", "link", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forCustomType("lastSync", "lastSync", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("targetPropertyId", "targetPropertyId", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forString("targetAccountId", "targetAccountId", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forInt("defaultCheckInTime", "defaultCheckInTime", null, true, Collections.<ResponseField.Condition>emptyList()),
              ResponseField.forInt("defaultCheckOutTime", "defaultCheckOutTime", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final String id;

        final String title;

        final String link;

        final Date createdAt;

        final Date updatedAt;

        final Date lastSync;

        final String targetPropertyId;

        final String targetAccountId;

        final Integer defaultCheckInTime;

        final Integer defaultCheckOutTime;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Argument order matches $responseFields, and Mapper passes values in that order; swapping
         * two String arguments here would compile and silently mix fields up.
         */
        public CreateICalAdaptorSetting(String __typename, String id, String title, String link, Date createdAt, Date updatedAt, Date lastSync, String targetPropertyId, String targetAccountId, Integer defaultCheckInTime, Integer defaultCheckOutTime) {
          // These two fields are declared non-optional in $responseFields, so a null here fails at
          // once with a NullPointerException instead of producing a half-filled object.
          this.__typename = Utils.checkNotNull(__typename, "__typename == null");
          this.id = Utils.checkNotNull(id, "id == null");
          this.title = title;
          this.link = link;
          this.createdAt = createdAt;
          this.updatedAt = updatedAt;
          this.lastSync = lastSync;
          this.targetPropertyId = targetPropertyId;
          this.targetAccountId = targetAccountId;
          this.defaultCheckInTime = defaultCheckInTime;
          this.defaultCheckOutTime = defaultCheckOutTime;
        }

        public String __typename() {
          return this.__typename;
        }

        public String id() {
          return this.id;
        }

        public String title() {
          return this.title;
        }

        public String link() {
          return this.link;
        }

        public Date createdAt() {
          return this.createdAt;
        }

        public Date updatedAt() {
          return this.updatedAt;
        }

        public Date lastSync() {
          return this.lastSync;
        }

        public String targetPropertyId() {
          return this.targetPropertyId;
        }

        public String targetAccountId() {
          return this.targetAccountId;
        }

        public Integer defaultCheckInTime() {
          return this.defaultCheckInTime;
        }

        public Integer defaultCheckOutTime() {
          return this.defaultCheckOutTime;
        }

        /**
         * Writes every field in the same index order the Mapper reads, so a write followed by a
         * read produces an equal object.
         */
        public ResponseFieldMarshaller marshaller() {
          return new ResponseFieldMarshaller() {
              @Override
              public void marshal(ResponseWriter writer) {
                writer.writeString($responseFields[0], __typename);
                // The CustomTypeField cast is needed because the write and read methods for custom
                // scalars take that subtype; the entries at indexes 1, 4, 5 and 6 were created
                // with forCustomType, so the cast holds.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                writer.writeString($responseFields[2], title);
                writer.writeString($responseFields[3], link);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], updatedAt);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], lastSync);
                writer.writeString($responseFields[7], targetPropertyId);
                writer.writeString($responseFields[8], targetAccountId);
                writer.writeInt($responseFields[9], defaultCheckInTime);
                writer.writeInt($responseFields[10], defaultCheckOutTime);
              }
          };
        }

        @Override
        public String toString() {
          if ($toString == null) {
              $toString = "CreateICalAdaptorSetting{"
                           + "__typename=" + __typename + ", "
                           + "id=" + id + ", "
                           + "title=" + title + ", "
                           + "link=" + link + ", "
                           + "createdAt=" + createdAt + ", "
                           + "updatedAt=" + updatedAt + ", "
                           + "lastSync=" + lastSync + ", "
                           + "targetPropertyId=" + targetPropertyId + ", "
                           + "targetAccountId=" + targetAccountId + ", "
                           + "defaultCheckInTime=" + defaultCheckInTime + ", "
                           + "defaultCheckOutTime=" + defaultCheckOutTime
                           + "}";
          }
          return $toString;
        }

        /**
         * Compares __typename and id directly because the constructor guarantees they are
         * non-null; each of the other fields counts as equal when both sides are null or equal.
         */
        @Override
        public boolean equals(Object o) {
          if (o == this) {
            return true;
          }
          if (o instanceof CreateICalAdaptorSetting) {
            ICalAdaptorSettingsCreateMutation.CreateICalAdaptorSetting that = (ICalAdaptorSettingsCreateMutation.CreateICalAdaptorSetting) o;
              return this.__typename.equals(that.__typename)
               && this.id.equals(that.id)
               && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
               && ((this.link == null) ? (that.link == null) : this.link.equals(that.link))
               && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
               && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
               && ((this.lastSync == null) ? (that.lastSync == null) : this.lastSync.equals(that.lastSync))
               && ((this.targetPropertyId == null) ? (that.targetPropertyId == null) : this.targetPropertyId.equals(that.targetPropertyId))
               && ((this.targetAccountId == null) ? (that.targetAccountId == null) : this.targetAccountId.equals(that.targetAccountId))
               && ((this.defaultCheckInTime == null) ? (that.defaultCheckInTime == null) : this.defaultCheckInTime.equals(that.defaultCheckInTime))
               && ((this.defaultCheckOutTime == null) ? (that.defaultCheckOutTime == null) : this.defaultCheckOutTime.equals(that.defaultCheckOutTime));
          }
          return false;
        }

        /**
         * Folds each field into h in declaration order by multiplying by 1000003 and XORing in the
         * field's hash, using 0 for null fields; the result is computed once and cached.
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
              h ^= (createdAt == null) ? 0 : createdAt.hashCode();
              h *= 1000003;
              h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
              h *= 1000003;
              h ^= (lastSync == null) ? 0 : lastSync.hashCode();
              h *= 1000003;
              h ^= (targetPropertyId == null) ? 0 : targetPropertyId.hashCode();
              h *= 1000003;
              h ^= (targetAccountId == null) ? 0 : targetAccountId.hashCode();
              h *= 1000003;
              h ^= (defaultCheckInTime == null) ? 0 : defaultCheckInTime.hashCode();
              h *= 1000003;
              h ^= (defaultCheckOutTime == null) ? 0 : defaultCheckOutTime.hashCode();
              $hashCode = h;
              $hashCodeMemoized = true;
          }
          return $hashCode;
        }

        /**
         * Reads each field by its $responseFields index and then calls the constructor, which
         * rejects a missing __typename or id.
         */
        public static final class Mapper implements ResponseFieldMapper<CreateICalAdaptorSetting> {
          @Override
          public CreateICalAdaptorSetting map(ResponseReader reader) {
            final String __typename = reader.readString($responseFields[0]);
            // The ID scalar is decoded into a String through the ScalarTypeAdapters given to
            // parse.
            final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
            final String title = reader.readString($responseFields[2]);
            final String link = reader.readString($responseFields[3]);
            // The three DATETIME fields become Date values via whichever adapter the supplied
            // ScalarTypeAdapters maps to CustomType.DATETIME.
            final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
            final Date updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
            final Date lastSync = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
            final String targetPropertyId = reader.readString($responseFields[7]);
            final String targetAccountId = reader.readString($responseFields[8]);
            // readInt returns a boxed Integer, so a missing or null value stays null instead of
            // becoming 0.
            final Integer defaultCheckInTime = reader.readInt($responseFields[9]);
            final Integer defaultCheckOutTime = reader.readInt($responseFields[10]);
            return new CreateICalAdaptorSetting(__typename, id, title, link, createdAt, updatedAt, lastSync, targetPropertyId, targetAccountId, defaultCheckInTime, defaultCheckOutTime);
          }
        }
    }

    /**
     * Holds the single operation variable in two forms: the Input itself for callers, and a
     * name-to-value map for the runtime.
     */
    public static final class Variables extends Operation.Variables {
        private final Input<NewICalAdaptorSettingInput> setting;

        /**
         * Filled only in the constructor and exposed read-only through valueMap(); transient, so
         * it is not carried through Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(Input<NewICalAdaptorSettingInput> setting) {
          this.setting = setting;
          // An absent input adds no entry, so valueMap() is empty; a defined input adds the key
          // even when its value is null.
          if (setting.defined) {
            this.valueMap.put("setting", setting.value);
          }
        }

        public Input<NewICalAdaptorSettingInput> setting() {
          return this.setting;
        }

        /**
         * Returns a read-only view, so callers cannot add or remove variables after construction.
         */
        @Override
        public Map<String, Object> valueMap() {
          return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
          return new InputFieldMarshaller() {
              @Override
              public void marshal(InputFieldWriter writer) throws IOException {
                // Same rule as the constructor: an absent input writes nothing, so the variables
                // JSON has no setting key at all.
                if (setting.defined) {
                  // A defined null writes setting as JSON null; otherwise the input object's own
                  // marshaller writes its fields.
                  writer.writeObject("setting", setting.value != null ? ((NewICalAdaptorSettingInput) setting.value).marshaller() : null);
                }
              }
          };
        }
    }
}
