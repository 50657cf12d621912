/*
 * Describes one GraphQL query that fetches notification settings, optionally filtered by a role
 * and a language code, and turns its JSON response into value objects. A caller builds the query
 * through Builder or the constructor, and the two Input values become Variables, which feed both
 * valueMap() and the request body that composeRequestBody hands to the Apollo composer. On the
 * response side, every parse overload ends in the Apollo response parser, which drives
 * Data.Mapper. That mapper walks the notificationSetting list through NotificationSetting.Mapper,
 * each channel through NotificationChannel.Mapper, and finally the shared NotificationChannelData
 * fragment mapper. Each value class can write itself back through marshaller() in the same field
 * order it was read.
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
import com.calravan.api.graphql.fragment.NotificationChannelData;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.RoleType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AllNotificationSettingsQuery implements Query<AllNotificationSettingsQuery.Data, AllNotificationSettingsQuery.Data, AllNotificationSettingsQuery.Variables> {
  /**
   * Identifier returned by operationId() and read by OperationRequestBodyComposer when it builds
   * the request body.
   */
  public static final String OPERATION_ID = "e5d0474ae738ee97baf9cd3783df6657d387f3dba9ae8dec8e29cae30d7b03ed";

  /**
   * Minified once at class load and shared by all instances; the $role and $languageCode names
   * here must match the keys written by Variables and referenced in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query AllNotificationSettings($role: RoleType, $languageCode: String) {\n"
        + "  notificationSetting(role: $role, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    localizedTitle\n"
        + "    id\n"
        + "    notificationChannels {\n"
        + "      __typename\n"
        + "      ...notificationChannelData\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment notificationChannelData on NotificationChannel {\n"
        + "  __typename\n"
        + "  id\n"
        + "  type\n"
        + "  status\n"
        + "  isDisabled\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AllNotificationSettings";
    }
  };

  /**
   * Built once in the constructor from the two Input values, so the variables of a query instance
   * cannot change after construction.
   */
  private final AllNotificationSettingsQuery.Variables variables;

  /**
   * Both Inputs must be non-null objects, but either may be Input.absent(), in which case that
   * variable is left out of the request entirely.
   */
  public AllNotificationSettingsQuery(Input<RoleType> role, Input<String> languageCode) {
    Utils.checkNotNull(role, "role == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    variables = new AllNotificationSettingsQuery.Variables(role, languageCode);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AllNotificationSettingsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AllNotificationSettingsQuery.Data> responseFieldMapper() {
    return new AllNotificationSettingsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Each other parse overload funnels into this one, which hands the stream, this operation and
   * the adapters to the Apollo parser; that parser calls responseFieldMapper() to build Data.
   */
  @Override
  public Response<AllNotificationSettingsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so they can be read through the BufferedSource path.
   */
  @Override
  public Response<AllNotificationSettingsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * The one-argument overloads use ScalarTypeAdapters.DEFAULT, so the ID custom scalar is read
   * with the default adapters.
   */
  @Override
  public Response<AllNotificationSettingsQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AllNotificationSettingsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Defaults to a body without automatic persisted queries and with the full query document
   * included.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose both flags, for example sending only the operation id by passing
   * withQueryDocument as false.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapter) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapter);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data serves as both the raw and the wrapped data type, so no conversion happens here.
   */
  @Override
  public AllNotificationSettingsQuery.Data wrapData(AllNotificationSettingsQuery.Data data) {
    return data;
  }

  /**
   * One channel entry inside a setting; its own data is only __typename, and every other field
   * arrives through the fragment held in fragments.
   */
  public static class NotificationChannel {
    /**
     * Only index 0 is read by Mapper and written by marshaller().
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    final String __typename;

    private final NotificationChannel.Fragments fragments;

    /**
     * Cached toString result, built on first call; concurrent first calls may each build it, which
     * only repeats work.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written; because both are volatile, a thread that sees this flag as
     * true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public NotificationChannel(String __typename, NotificationChannel.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public NotificationChannel.Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("WeakerAccess")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment fields are written into the same writer right after __typename, so they
          // land in the same JSON object rather than a nested one.
          final NotificationChannel.Fragments $fields = fragments;
          $fields.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NotificationChannel{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NotificationChannel) {
        NotificationChannel that = (NotificationChannel) o;
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    /**
     * Mixes each field as h = (h * 1000003) ^ field.hashCode(), starting from 1, and memoizes the
     * result since both fields are final.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename first and then hands the same reader to the fragment mapper, so the
     * fragment sees the same object's fields.
     */
    public static final class Mapper implements ResponseFieldMapper<NotificationChannel> {
      /**
       * Created once per mapper and reused for every channel in a list.
       */
      final NotificationChannel.Fragments.Mapper fragmentsFieldMapper = new NotificationChannel.Fragments.Mapper();

      @Override
      public NotificationChannel map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final NotificationChannel.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new NotificationChannel(__typename, fragments);
      }
    }

    /**
     * Holds the NotificationChannelData fragment parsed from the channel object; the constructor
     * rejects a null fragment.
     */
    public static class Fragments {
      final NotificationChannelData notificationChannelData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(NotificationChannelData notificationChannelData) {
        this.notificationChannelData = Utils.checkNotNull(notificationChannelData, "notificationChannelData == null");
      }

      public NotificationChannelData notificationChannelData() {
        return this.notificationChannelData;
      }

      @SuppressWarnings("WeakerAccess")
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the fragment's own marshaller so its fields are written into the
            // enclosing channel object.
            writer.writeFragment(NotificationChannel.Fragments.this.notificationChannelData.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "notificationChannelData=" + notificationChannelData
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          NotificationChannel.Fragments that = (NotificationChannel.Fragments) o;
          return (this.notificationChannelData.equals(that.notificationChannelData));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= notificationChannelData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<NotificationChannel.Fragments> {
        /**
         * A fragment field keyed on __typename with no type conditions, used only as the argument
         * to readFragment.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.emptyList())
        };

        final NotificationChannelData.Mapper notificationChannelDataFieldMapper = new NotificationChannelData.Mapper();

        @Override
        public NotificationChannel.Fragments map(ResponseReader reader) {
          // The anonymous ObjectReader is invoked by the reader with the current object, and it
          // forwards to the fragment mapper, which is created once and reused for every channel.
          final NotificationChannelData notificationChannelData = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<NotificationChannelData>() {
            @Override
            public NotificationChannelData read(ResponseReader reader) {
              return notificationChannelDataFieldMapper.map(reader);
            }
          });
          return new NotificationChannel.Fragments(notificationChannelData);
        }
      }
    }
  }

  /**
   * One notification setting row; __typename and id are required, while localizedTitle and
   * notificationChannels may be null.
   */
  public static class NotificationSetting {
    /**
     * The fourth argument marks optional fields: false for __typename and id, true for
     * localizedTitle and notificationChannels, matching the null checks in the constructor.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("localizedTitle", "localizedTitle", null, true, Collections.emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
        ResponseField.forList("notificationChannels", "notificationChannels", null, true, Collections.emptyList())
    };

    final String __typename;

    final String localizedTitle;

    final String id;

    final List<AllNotificationSettingsQuery.NotificationChannel> notificationChannels;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public NotificationSetting(String __typename, String localizedTitle, String id,
        List<AllNotificationSettingsQuery.NotificationChannel> notificationChannels) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a null check because the field is optional; equals and hashCode handle it
      // as null.
      this.localizedTitle = localizedTitle;
      this.id = Utils.checkNotNull(id, "id == null");
      this.notificationChannels = notificationChannels;
    }

    public String __typename() {
      return this.__typename;
    }

    public String localizedTitle() {
      return this.localizedTitle;
    }

    public String id() {
      return this.id;
    }

    public List<AllNotificationSettingsQuery.NotificationChannel> notificationChannels() {
      return this.notificationChannels;
    }

    @SuppressWarnings("WeakerAccess")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], localizedTitle);
          // The cast holds because index 2 was built with forCustomType, so the ID is written
          // through the scalar adapter for CustomType.ID.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          writer.writeList($responseFields[3], notificationChannels, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each item is cast back to NotificationChannel and written as a nested object
              // through its own marshaller.
              for (Object item : items) {
                listItemWriter.writeObject(((AllNotificationSettingsQuery.NotificationChannel) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "NotificationSetting{"
          + "__typename=" + __typename + ", "
          + "localizedTitle=" + localizedTitle + ", "
          + "id=" + id + ", "
          + "notificationChannels=" + notificationChannels
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NotificationSetting) {
        NotificationSetting that = (NotificationSetting) o;
        return (this.__typename.equals(that.__typename))
         && ((this.localizedTitle == null) ? (that.localizedTitle == null) : this.localizedTitle.equals(that.localizedTitle))
         && (this.id.equals(that.id))
         && ((this.notificationChannels == null) ? (that.notificationChannels == null) : this.notificationChannels.equals(that.notificationChannels));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null field adds 0, so for example a setting with a null localizedTitle hashes as if
        // that field's hashCode were 0.
        h ^= (localizedTitle == null) ? 0 : localizedTitle.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (notificationChannels == null) ? 0 : notificationChannels.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields in $responseFields order, then builds the setting, whose constructor
     * throws if __typename or id came back null.
     */
    public static final class Mapper implements ResponseFieldMapper<NotificationSetting> {
      final AllNotificationSettingsQuery.NotificationChannel.Mapper notificationChannelFieldMapper = new AllNotificationSettingsQuery.NotificationChannel.Mapper();

      @Override
      public NotificationSetting map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String localizedTitle = reader.readString($responseFields[1]);
        // readCustomType returns Object; the cast assumes the adapter for ID yields a String and
        // would throw ClassCastException otherwise.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Each list item is read as an object and mapped by the single shared channel mapper held
        // in this Mapper.
        final List<AllNotificationSettingsQuery.NotificationChannel> notificationChannels = reader.readList($responseFields[3], new ResponseReader.ListReader<AllNotificationSettingsQuery.NotificationChannel>() {
          @Override
          public AllNotificationSettingsQuery.NotificationChannel read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<AllNotificationSettingsQuery.NotificationChannel>() {
              @Override
              public AllNotificationSettingsQuery.NotificationChannel read(ResponseReader reader) {
                return notificationChannelFieldMapper.map(reader);
              }
            });
          }
        });
        return new NotificationSetting(__typename, localizedTitle, id, notificationChannels);
      }
    }
  }

  /**
   * Root of the response: the notificationSetting list, which is null when the field is null in
   * the response.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map ties the field's role and languageCode arguments to the operation variables
     * of the same names, each entry marked with kind Variable.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forList("notificationSetting", "notificationSetting", new UnmodifiableMapBuilder<String, Object>(2)
          .put("role", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "role")
          .build())
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "languageCode")
          .build())
        .build(), true, Collections.emptyList())
    };

    final List<AllNotificationSettingsQuery.NotificationSetting> notificationSetting;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * No null check, since the root list is declared optional in $responseFields.
     */
    public Data(List<AllNotificationSettingsQuery.NotificationSetting> notificationSetting) {
      this.notificationSetting = notificationSetting;
    }

    public List<AllNotificationSettingsQuery.NotificationSetting> notificationSetting() {
      return this.notificationSetting;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], notificationSetting, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((AllNotificationSettingsQuery.NotificationSetting) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "notificationSetting=" + notificationSetting
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AllNotificationSettingsQuery.Data) {
        AllNotificationSettingsQuery.Data that = (AllNotificationSettingsQuery.Data) o;
        return ((this.notificationSetting == null) ? (that.notificationSetting == null) : this.notificationSetting.equals(that.notificationSetting));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null list this yields 1 * 1000003 ^ 0 = 1000003, the same hash as any other Data
        // holding a null list.
        h ^= (notificationSetting == null) ? 0 : notificationSetting.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for the response parser; it reads the root list and maps each element through
     * one reused NotificationSetting.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<AllNotificationSettingsQuery.Data> {
      final AllNotificationSettingsQuery.NotificationSetting.Mapper notificationSettingFieldMapper = new AllNotificationSettingsQuery.NotificationSetting.Mapper();

      @Override
      public AllNotificationSettingsQuery.Data map(ResponseReader reader) {
        final List<AllNotificationSettingsQuery.NotificationSetting> notificationSetting = reader.readList($responseFields[0], new ResponseReader.ListReader<AllNotificationSettingsQuery.NotificationSetting>() {
          @Override
          public AllNotificationSettingsQuery.NotificationSetting read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<AllNotificationSettingsQuery.NotificationSetting>() {
              @Override
              public AllNotificationSettingsQuery.NotificationSetting read(ResponseReader reader) {
                return notificationSettingFieldMapper.map(reader);
              }
            });
          }
        });
        return new AllNotificationSettingsQuery.Data(notificationSetting);
      }
    }
  }

  /**
   * Keeps the Inputs as given and mirrors only the defined ones into valueMap, so an absent Input
   * produces neither a map entry nor a body field.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so role always precedes languageCode when both are
     * present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<RoleType> role;

    private final Input<String> languageCode;

    Variables(Input<RoleType> role, Input<String> languageCode) {
      this.role = role;
      this.languageCode = languageCode;
      // An Input made with Input.fromNullable(null) is defined with a null value, so the key is
      // still added with null, unlike Input.absent().
      if (role.defined) {
        this.valueMap.put("role", role.value);
      }
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
    }

    public Input<RoleType> role() {
      return role;
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; the underlying map is filled only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (role.defined) {
            // The enum is sent as its rawValue string; a defined but null role is written as an
            // explicit null.
            writer.writeString("role", role.value != null ? role.value.rawValue() : null);
          }
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
        }
      };
    }
  }

  /**
   * Collects the two optional variables and passes them to the query constructor; each setter
   * returns this for chaining.
   */
  public static final class Builder {
    /**
     * Both variables start absent, so build() with no setters called yields a query that sends no
     * variables.
     */
    private Input<RoleType> role = Input.absent();

    private Input<String> languageCode = Input.absent();

    Builder() {
    }

    /**
     * Wraps the plain value with Input.fromNullable, so passing null still marks the variable as
     * defined.
     */
    public AllNotificationSettingsQuery.Builder role(RoleType role) {
      this.role = Input.fromNullable(role);
      return this;
    }

    public AllNotificationSettingsQuery.Builder languageCode(String languageCode) {
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    /**
     * Accepts any Input, including Input.absent() to clear an earlier setter, but rejects a null
     * Input object.
     */
    public AllNotificationSettingsQuery.Builder roleInput(Input<RoleType> role) {
      this.role = Utils.checkNotNull(role, "role == null");
      return this;
    }

    public AllNotificationSettingsQuery.Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    /**
     * Each call creates a new query from the current state, so the builder can be reused after
     * changing a setter.
     */
    public AllNotificationSettingsQuery build() {
      return new AllNotificationSettingsQuery(role, languageCode);
    }
  }
}
