/*
 * Runs one GraphQL query through the Apollo Java runtime that asks for a list of iCal adaptor
 * settings and passes an optional propertyId argument. A caller builds the query with Builder,
 * which wraps propertyId in an Input and hands it to Variables. composeRequestBody then serializes
 * the fixed query text together with those variables. On the way back, parse hands the response to
 * SimpleOperationResponseParser, which drives Data.Mapper, which calls ICalAdaptorSetting.Mapper
 * once per list element. The marshallers walk the same path in reverse, and every mapper and
 * marshaller indexes into the static $responseFields arrays, so the order of those arrays is
 * shared state they all depend on.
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
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData can return its
 * argument unchanged; Variables carries the single propertyId input.
 */
public final class ICalAdaptorSettingsQuery
        implements Query<ICalAdaptorSettingsQuery.Data, ICalAdaptorSettingsQuery.Data, ICalAdaptorSettingsQuery.Variables> {
    /**
     * Fixed identifier returned by operationId(); under automatic persisted queries the composer
     * can send it in place of the query text, so it has to stay paired with the exact text of
     * QUERY_DOCUMENT.
     */
    public static final String OPERATION_ID = "8be1be375bb7f6463c60c45e35255893834cdc234958cb2c75644264bac5bec7";

    /**
     * The query text is minified once, at class initialization. Its selection set lists the same
     * eleven fields, in the same order, that ICalAdaptorSetting.$responseFields declares, so a
     * field added here also has to be added there and to that class's mapper and marshaller.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query ICalAdaptorSettingsQuery($propertyId: String) {\n"
                    + "  ICalAdaptorSettings(propertyId: $propertyId) {\n"
                    + "    __typename\n"
                    + "    id\n"
                    + "    title\n"
                    + "    link\n"
                    + "    createdAt\n"
                    + "    updatedAt\n"
                    + "    lastSync\n"
                    + "    targetPropertyId\n"
                    + "    targetAccountId\n"
                    + "    defaultCheckInTime\n"
                    + "    defaultCheckOutTime\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * Name reported by name(); it matches the operation name written inside QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ICalAdaptorSettingsQuery";
        }
    };

    private final ICalAdaptorSettingsQuery.Variables variables;

    /**
     * Input tells "not sent" apart from "sent", so a null Input itself is rejected by checkNotNull
     * with "propertyId == null"; to omit the argument, pass Input.absent(), as Builder does by
     * default. The check has to run before Variables is built, because Variables reads
     * propertyId.defined without a null check of its own.
     */
    public ICalAdaptorSettingsQuery(@Nullable Input<String> propertyId) {
        Utils.checkNotNull(propertyId, "propertyId == null");
        this.variables = new ICalAdaptorSettingsQuery.Variables(propertyId);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public ICalAdaptorSettingsQuery.Data wrapData(ICalAdaptorSettingsQuery.Data data) {
        return data;
    }

    @Override
    public ICalAdaptorSettingsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<ICalAdaptorSettingsQuery.Data> responseFieldMapper() {
        // A fresh mapper on each call; each Data.Mapper holds its own element mapper.
        return new ICalAdaptorSettingsQuery.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<ICalAdaptorSettingsQuery.Data> parse(final BufferedSource source,
                                                         final ScalarTypeAdapters scalarTypeAdapters)
            throws IOException {
        // Hands the whole response to the library parser, which reads the data object with
        // responseFieldMapper() and converts custom scalars with the given adapters.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<ICalAdaptorSettingsQuery.Data> parse(final ByteString byteString,
                                                         final ScalarTypeAdapters scalarTypeAdapters)
            throws IOException {
        // Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
        // parsing.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<ICalAdaptorSettingsQuery.Data> parse(final BufferedSource source) throws IOException {
        // Convenience overload that falls back to ScalarTypeAdapters.DEFAULT instead of
        // caller-supplied adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<ICalAdaptorSettingsQuery.Data> parse(final ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
        // Passing false then true means no automatic persisted query, and the full query text goes
        // into the body; only the adapters differ between this overload and the no-argument one.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        // Same body as the overload above, built with the default scalar adapters.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
                                         final ScalarTypeAdapters scalarTypeAdapters) {
        // The only overload that lets the caller pick both flags: with autoPersistQueries true the
        // composer can send OPERATION_ID, and with withQueryDocument false it can leave
        // QUERY_DOCUMENT out.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
                scalarTypeAdapters);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    /**
     * Holds the query's one variable in two forms that must agree: valueMap for the library's
     * variable lookups, and marshaller for the JSON request body. Both include propertyId only
     * when its Input is defined.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Insertion-ordered and transient; it is filled once in the constructor and exposed only
         * through an unmodifiable view.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final @Nullable Input<String> propertyId;

        Variables(@Nullable Input<String> propertyId) {
            this.propertyId = propertyId;
            // There are three cases. Input.absent() leaves the map empty, so the variable is left
            // out. Input.fromNullable("p1") stores "p1". Input.fromNullable(null) is defined with
            // a null value and stores null, which goes out as an explicit JSON null.
            if (propertyId.defined) {
                this.valueMap.put("propertyId", propertyId.value);
            }
        }

        public @Nullable Input<String> propertyId() {
            return propertyId;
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
                    // Uses the same defined test as the constructor, so the body and valueMap
                    // carry the same keys; writing the value while undefined would send null
                    // instead of omitting the variable.
                    if (propertyId.defined) {
                        writer.writeString("propertyId", propertyId.value);
                    }
                }
            };
        }
    }

    public static final class Builder {
        /**
         * Starts absent, so a build() with no setter call leaves propertyId out of the request
         * entirely.
         */
        private @Nullable Input<String> propertyId = Input.absent();

        Builder() {
        }

        public Builder propertyId(@Nullable String propertyId) {
            // fromNullable keeps a null argument as a defined value, so propertyId(null) sends an
            // explicit null rather than omitting the field.
            this.propertyId = Input.fromNullable(propertyId);
            return this;
        }

        public Builder propertyIdInput(@NotNull Input<String> propertyId) {
            // For callers who already hold an Input, such as Input.absent() to undo an earlier
            // propertyId call; a null Input is rejected here rather than later in the query
            // constructor.
            this.propertyId = Utils.checkNotNull(propertyId, "propertyId == null");
            return this;
        }

        public ICalAdaptorSettingsQuery build() {
            return new ICalAdaptorSettingsQuery(propertyId);
        }
    }

    /**
     * Top-level result: one list of settings that may be null, fixed once the object is
     * constructed.
     */
    public static class Data implements Operation.Data {
        /**
         * Describes the root field as an optional list whose propertyId argument refers to the
         * propertyId variable rather than a literal, so the library resolves that argument against
         * Variables.valueMap when it needs the value.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("ICalAdaptorSettings", "ICalAdaptorSettings", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("propertyId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "propertyId")
                                .build())
                        .build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final @Nullable List<ICalAdaptorSetting> ICalAdaptorSettings;

        /**
         * Caches for toString and hashCode; caching holds because the only data field is final and
         * set once in the constructor.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(@Nullable List<ICalAdaptorSetting> ICalAdaptorSettings) {
            this.ICalAdaptorSettings = ICalAdaptorSettings;
        }

        public @Nullable List<ICalAdaptorSetting> ICalAdaptorSettings() {
            return this.ICalAdaptorSettings;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes the list under the root field, and each element is written as a
                    // nested object through that element's own marshaller, so changes to element
                    // fields belong in ICalAdaptorSetting.marshaller.
                    writer.writeList($responseFields[0], ICalAdaptorSettings, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                            // Unchecked cast: ListWriter receives a raw List, and its items are
                            // the same list passed to writeList above.
                            for (ICalAdaptorSetting iCalAdaptorSetting : (List<ICalAdaptorSetting>) items) {
                                listItemWriter.writeObject(iCalAdaptorSetting.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and reused afterwards; volatile publishes the finished
            // string to other threads, and two threads racing here just build the same string
            // twice.
            if ($toString == null) {
                $toString = "Data{"
                        + "ICalAdaptorSettings=" + ICalAdaptorSettings
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ICalAdaptorSettingsQuery.Data) {
                ICalAdaptorSettingsQuery.Data that = (ICalAdaptorSettingsQuery.Data) o;
                return ((this.ICalAdaptorSettings == null) ? (that.ICalAdaptorSettings == null) : this.ICalAdaptorSettings
                        .equals(that.ICalAdaptorSettings));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Memoized like toString. With a null list, h = (1 * 1000003) ^ 0 = 1000003; otherwise
            // the list's own hash, which combines its elements' hashCode values, is XORed into
            // 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (ICalAdaptorSettings == null) ? 0 : ICalAdaptorSettings.hashCode();
                // The value is stored before the flag, so with both fields volatile, a thread that
                // sees the flag set also sees the finished hash.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<ICalAdaptorSettingsQuery.Data> {
            /**
             * One element mapper, reused for every list item this Data.Mapper reads.
             */
            final ICalAdaptorSetting.Mapper iCalAdaptorSettingFieldMapper = new ICalAdaptorSetting.Mapper();

            @Override
            public ICalAdaptorSettingsQuery.Data map(ResponseReader reader) {
                // readList calls the ListReader once per array element, and each element is read
                // as a nested object by the shared element mapper; the root field is declared
                // optional, so a null list is allowed through and Data keeps it as null.
                final @Nullable List<ICalAdaptorSetting> ICalAdaptorSettings = reader.readList($responseFields[0], new ResponseReader.ListReader<ICalAdaptorSetting>() {
                    @Override
                    public ICalAdaptorSetting read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<ICalAdaptorSetting>() {
                            @Override
                            public ICalAdaptorSetting read(ResponseReader reader) {
                                return iCalAdaptorSettingFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new ICalAdaptorSettingsQuery.Data(ICalAdaptorSettings);
            }
        }
    }

    /**
     * One settings record with eleven fields. Only __typename and id are required: the constructor
     * rejects null for them, and their ResponseField entries are the only ones marked
     * non-optional.
     */
    public static class ICalAdaptorSetting {
        /**
         * Index order is a contract: marshaller and Mapper both address these entries by position
         * 0 to 10, so reordering here without changing both shifts values between fields or breaks
         * a cast. id uses the ID custom type and the three timestamps use DATETIME, so they go
         * through scalar adapters rather than plain string reads.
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

        /**
         * GraphQL type name of the object; the query always selects it.
         */
        final @NotNull String __typename;

        final @NotNull String id;

        final @Nullable String title;

        final @Nullable String link;

        final @Nullable Date createdAt;

        final @Nullable Date updatedAt;

        final @Nullable Date lastSync;

        final @Nullable String targetPropertyId;

        final @Nullable String targetAccountId;

        /**
         * Read as a GraphQL Int and kept as a boxed Integer so that null stays distinct from zero.
         */
        final @Nullable Integer defaultCheckInTime;

        final @Nullable Integer defaultCheckOutTime;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public ICalAdaptorSetting(@NotNull String __typename, @NotNull String id, @Nullable String title,
                                  @Nullable String link, @Nullable Date createdAt, @Nullable Date updatedAt,
                                  @Nullable Date lastSync, @Nullable String targetPropertyId,
                                  @Nullable String targetAccountId, @Nullable Integer defaultCheckInTime,
                                  @Nullable Integer defaultCheckOutTime) {
            // These two checks back the @NotNull annotations, and they let equals and hashCode
            // dereference both fields without null guards.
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

        public @Nullable Integer defaultCheckInTime() {
            return this.defaultCheckInTime;
        }

        public @Nullable Integer defaultCheckOutTime() {
            return this.defaultCheckOutTime;
        }

        /**
         * Writes the fields in $responseFields order. String and int fields pass straight through,
         * while custom fields go through the writer's scalar adapters.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Custom fields need the CustomTypeField cast so the writer can look up the
                    // scalar adapter for ID or DATETIME.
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
                // Memoized like Data.toString, and valid for the same reason: every field is final
                // and set only in the constructor.
                $toString = "ICalAdaptorSetting{"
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

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ICalAdaptorSettingsQuery.ICalAdaptorSetting) {
                ICalAdaptorSettingsQuery.ICalAdaptorSetting that = (ICalAdaptorSettingsQuery.ICalAdaptorSetting) o;
                // __typename and id are compared directly because the constructor guarantees they
                // are non-null; every other field uses a null-aware comparison in which two nulls
                // count as equal.
                return this.__typename.equals(that.__typename)
                        && this.id.equals(that.id)
                        && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
                        && ((this.link == null) ? (that.link == null) : this.link.equals(that.link))
                        && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
                        && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
                        && ((this.lastSync == null) ? (that.lastSync == null) : this.lastSync.equals(that.lastSync))
                        && ((this.targetPropertyId == null) ? (that.targetPropertyId == null) : this.targetPropertyId
                        .equals(that.targetPropertyId))
                        && ((this.targetAccountId == null) ? (that.targetAccountId == null) : this.targetAccountId
                        .equals(that.targetAccountId))
                        && ((this.defaultCheckInTime == null) ? (that.defaultCheckInTime == null) : this.defaultCheckInTime
                        .equals(that.defaultCheckInTime))
                        && ((this.defaultCheckOutTime == null) ? (that.defaultCheckOutTime == null) : this.defaultCheckOutTime
                        .equals(that.defaultCheckOutTime));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Each of the eleven fields is folded in by multiplying by 1000003 and then XORing
                // in its hash, with null counting as 0. It uses the same fields as equals, so
                // equal objects give equal hashes.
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

        public static final class Mapper implements ResponseFieldMapper<ICalAdaptorSettingsQuery.ICalAdaptorSetting> {
            @Override
            public ICalAdaptorSettingsQuery.ICalAdaptorSetting map(ResponseReader reader) {
                final @NotNull String __typename = reader.readString($responseFields[0]);
                // readCustomType's result type is inferred from the assignment target, so the
                // adapter for the ID scalar has to produce a String here.
                final @NotNull String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final @Nullable String title = reader.readString($responseFields[2]);
                final @Nullable String link = reader.readString($responseFields[3]);
                // Explicit Date casts: the adapter for DATETIME in the ScalarTypeAdapters passed
                // to parse must produce java.util.Date, or this line throws ClassCastException.
                final @Nullable Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                final @Nullable Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
                final @Nullable Date lastSync = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                final @Nullable String targetPropertyId = reader.readString($responseFields[7]);
                final @Nullable String targetAccountId = reader.readString($responseFields[8]);
                final @Nullable Integer defaultCheckInTime = reader.readInt($responseFields[9]);
                final @Nullable Integer defaultCheckOutTime = reader.readInt($responseFields[10]);
                // Arguments follow the constructor's parameter order; a null __typename or id read
                // from the response fails here with a NullPointerException from checkNotNull.
                return new ICalAdaptorSettingsQuery.ICalAdaptorSetting(__typename, id, title, link, createdAt, updatedAt, lastSync, targetPropertyId, targetAccountId, defaultCheckInTime, defaultCheckOutTime);
            }
        }
    }
}
