/*
 * Describes the CustomBranding GraphQL read, which asks a server for branding settings selected by
 * an optional id, language code and device type. It also turns the JSON reply into immutable Java
 * objects. Callers build an instance through Builder or the constructor. Variables records which
 * of the three inputs were given, and its marshaller writes only those into the request body that
 * OperationRequestBodyComposer assembles. On the way back, parse hands the reply to
 * SimpleOperationResponseParser, which drives Data.Mapper; each nested Mapper reads fields in the
 * order of its $responseFields table, and the Fragments holders delegate to the StyleFragment and
 * AdsPageFragment mappers. Every value class can write itself back out through a marshaller and
 * caches its toString and hashCode after the first call.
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
import com.calravan.api.graphql.fragment.AdsPageFragment;
import com.calravan.api.graphql.fragment.StyleFragment;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.DeviceTypeEnum;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data fills both of the first two type parameters because wrapData returns the parsed data
 * unchanged. The only instance state is the Variables object, set in the constructor, so a query
 * cannot change once it is built.
 */
public final class CustomBrandingQuery implements Query<CustomBrandingQuery.Data, CustomBrandingQuery.Data, CustomBrandingQuery.Variables> {
  /**
   * Constant identifier returned by operationId(). It is the same for every instance, whatever
   * variables the instance carries.
   */
  public static final String OPERATION_ID = "908941dba6d91915bf5cd039312ad2c14dc2435531c9dcd535b046a0212c47e7";

  /**
   * Minified once when the class loads. It holds the operation and its three fragment definitions:
   * adsPageFragment, linkFragment and styleFragment. The field names selected here must stay in
   * step with the $responseFields tables and the Mapper classes below, because replies are read by
   * those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query CustomBranding($id: ID, $languageCode: String, $device: DeviceTypeEnum) {\n"
        + "  customBranding(id: $id, languageCode: $languageCode, device: $device) {\n"
        + "    __typename\n"
        + "    onBoardingVideoUrl\n"
        + "    landingPage\n"
        + "    style {\n"
        + "      __typename\n"
        + "      ...styleFragment\n"
        + "    }\n"
        + "    ads {\n"
        + "      __typename\n"
        + "      calendarPage {\n"
        + "        __typename\n"
        + "        ...adsPageFragment\n"
        + "      }\n"
        + "      checklistLibraryPage {\n"
        + "        __typename\n"
        + "        ...adsPageFragment\n"
        + "      }\n"
        + "      cleanerPage {\n"
        + "        __typename\n"
        + "        ...adsPageFragment\n"
        + "      }\n"
        + "      propertyPage {\n"
        + "        __typename\n"
        + "        ...adsPageFragment\n"
        + "      }\n"
        + "    }\n"
        + "    onboardingConfig {\n"
        + "      __typename\n"
        + "      hideConnectAccount\n"
        + "      hideRoleType\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment adsPageFragment on AdsPage {\n"
        + "  __typename\n"
        + "  name\n"
        + "  text\n"
        + "  pictureIdentifier\n"
        + "  link {\n"
        + "    __typename\n"
        + "    ...linkFragment\n"
        + "  }\n"
        + "}\n"
        + "fragment linkFragment on Link {\n"
        + "  __typename\n"
        + "  text\n"
        + "  url\n"
        + "}\n"
        + "fragment styleFragment on Style {\n"
        + "  __typename\n"
        + "  adBackgroundColor\n"
        + "  adTextColor\n"
        + "  adLinkTextColor\n"
        + "}"
    );

  /**
   * Shared anonymous instance whose name matches the operation name in QUERY_DOCUMENT. name()
   * returns this object rather than a new one each time.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CustomBranding";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so the variables sent with this query are
   * fixed for its lifetime.
   */
  private final CustomBrandingQuery.Variables variables;

  /**
   * Each argument must be an Input object, not null. To leave a variable out, pass Input.absent();
   * a null argument fails the matching check with the message shown.
   */
  public CustomBrandingQuery(Input<String> id, Input<String> languageCode, Input<DeviceTypeEnum> device) {
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    Utils.checkNotNull(device, "device == null");
    // The argument order id, languageCode, device must match the Variables constructor, which
    // fills its value map right away from the defined flags.
    variables = new CustomBrandingQuery.Variables(id, languageCode, device);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CustomBrandingQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Mapper on every call. Each mapper creates its child mappers as fields, so one
   * whole tree of mappers is built per call.
   */
  @Override
  public ResponseFieldMapper<CustomBrandingQuery.Data> responseFieldMapper() {
    return new CustomBrandingQuery.Data.Mapper();
  }

  /**
   * A fresh Builder starts with all three inputs absent, so any variable never set is left out of
   * the request.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads end here. The ByteString forms first wrap their bytes, and the
   * one-argument forms first supply ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public Response<CustomBrandingQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CustomBrandingQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into a new okio Buffer so they can be read as a BufferedSource by the
    // overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CustomBrandingQuery.Data> parse(final BufferedSource source) throws IOException {
    // Delegates with the default scalar adapters, so any custom scalar adapter must be supplied
    // through the two-argument form.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CustomBrandingQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for automatic persisted queries and true for sending the document, so the body
    // carries the full QUERY_DOCUMENT text. The three-argument overload lets callers choose both
    // flags.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, combined with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Forwards the caller's flags unchanged. Turning off withQueryDocument leaves the document
    // text out of the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public CustomBrandingQuery.Data wrapData(final CustomBrandingQuery.Data data) {
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Keeps the three Input wrappers and a name-to-value map of the defined ones. valueMap() and
   * marshaller() each test the same defined flags, so both expose the same subset of variables.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> id;

    private final Input<String> languageCode;

    private final Input<DeviceTypeEnum> device;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() always lists the present keys in the
     * order id, languageCode, device, whatever subset is present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> id, Input<String> languageCode, Input<DeviceTypeEnum> device) {
      this.id = id;
      this.languageCode = languageCode;
      this.device = device;
      // A defined Input is added even when its value is null. An explicit null therefore appears
      // as a key with a null value, while an absent input leaves its key out entirely.
      if (id.defined) {
        this.valueMap.put("id", id.value);
      }
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
      if (device.defined) {
        this.valueMap.put("device", device.value);
      }
    }

    public Input<String> id() {
      return id;
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    public Input<DeviceTypeEnum> device() {
      return device;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view of the live map, so callers cannot add or remove variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Uses the same defined tests and the same order as the constructor. The returned marshaller
     * runs when the request body is composed, not when it is created.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (id.defined) {
            // id is written through the ID custom scalar, so any adapter registered for that type
            // in the supplied ScalarTypeAdapters takes part, rather than a plain string write.
            writer.writeCustom("id", CustomType.ID, id.value);
          }
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
          if (device.defined) {
            // The enum is sent as its raw GraphQL value. A defined input holding null is written
            // as an explicit null instead of calling rawValue() on null.
            writer.writeString("device", device.value != null ? device.value.rawValue() : null);
          }
        }
      };
    }
  }

  /**
   * Mutable collector used before build(). Each setter replaces the earlier value for its
   * variable, so the last call for a variable wins.
   */
  public static final class Builder {
    private Input<String> id = Input.absent();

    private Input<String> languageCode = Input.absent();

    private Input<DeviceTypeEnum> device = Input.absent();

    Builder() {
    }

    public Builder id(String id) {
      // Input.fromNullable marks the variable as given even when the argument is null. Passing
      // null here therefore sends an explicit null rather than leaving the variable out.
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder languageCode(String languageCode) {
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    public Builder device(DeviceTypeEnum device) {
      this.device = Input.fromNullable(device);
      return this;
    }

    public Builder idInput(Input<String> id) {
      // The Input overloads take a prepared Input, such as Input.absent() to undo an earlier
      // setter. They reject only a null Input reference.
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    public Builder deviceInput(Input<DeviceTypeEnum> device) {
      this.device = Utils.checkNotNull(device, "device == null");
      return this;
    }

    public CustomBrandingQuery build() {
      // Each call makes a new query from the current references. Later setter calls reassign the
      // builder's fields and do not reach queries already built.
      return new CustomBrandingQuery(id, languageCode, device);
    }
  }

  /**
   * Root of the result tree, holding the single customBranding object. That object is null when
   * the reply has null there, because its field is declared optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry binds the customBranding arguments id, languageCode and device to the
     * operation variables of the same names. The true flag marks the field optional, and both the
     * mapper and the marshaller use index 0 of this table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("customBranding", "customBranding", new UnmodifiableMapBuilder<String, Object>(3)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "languageCode")
          .build())
          .put("device", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "device")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CustomBrandingQuery.CustomBranding customBranding;

    /**
     * Caches for toString and hashCode, marked volatile so a value stored by one thread is visible
     * to others. The separate boolean flag lets a computed hash of zero still count as cached.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(CustomBrandingQuery.CustomBranding customBranding) {
      this.customBranding = customBranding;
    }

    public CustomBrandingQuery.CustomBranding customBranding() {
      return this.customBranding;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when customBranding is missing; otherwise it delegates to that object's
          // own marshaller, which writes its fields beneath this key.
          writer.writeObject($responseFields[0], customBranding != null ? customBranding.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Computed on the first call and reused afterwards. Every field is final, so the cached text
      // stays accurate for the object's life.
      if ($toString == null) {
        $toString = "Data{"
          + "customBranding=" + customBranding
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomBrandingQuery.Data) {
        CustomBrandingQuery.Data that = (CustomBrandingQuery.Data) o;
        // Two results are equal when both lack customBranding or when their nested objects compare
        // equal field by field.
        return ((this.customBranding == null) ? (that.customBranding == null) : this.customBranding.equals(that.customBranding));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003 and XORs in the field hash. With customBranding null
      // this gives 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (customBranding == null) ? 0 : customBranding.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.Data> {
      /**
       * Created together with this mapper and reused on every map call, so no child mapper is
       * allocated per reply.
       */
      final CustomBrandingQuery.CustomBranding.Mapper customBrandingFieldMapper = new CustomBrandingQuery.CustomBranding.Mapper();

      @Override
      public CustomBrandingQuery.Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the nested reader for the customBranding object to the
        // shared child mapper, which builds a CustomBranding from it.
        final CustomBrandingQuery.CustomBranding customBranding = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CustomBrandingQuery.CustomBranding>() {
          @Override
          public CustomBrandingQuery.CustomBranding read(ResponseReader reader) {
            return customBrandingFieldMapper.map(reader);
          }
        });
        return new CustomBrandingQuery.Data(customBranding);
      }
    }
  }

  /**
   * Branding settings from one reply: a video URL, a landing page and three optional nested
   * objects. Only __typename is required, and the constructor throws if it is null.
   */
  public static class CustomBranding {
    /**
     * Indices 0 to 5 are used by both Mapper.map and marshaller(), so adding or moving a field
     * means updating both of them and the QUERY_DOCUMENT selection. The false flag makes
     * __typename required; the other five fields are nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("onBoardingVideoUrl", "onBoardingVideoUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("landingPage", "landingPage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("style", "style", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("ads", "ads", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("onboardingConfig", "onboardingConfig", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String onBoardingVideoUrl;

    final String landingPage;

    final CustomBrandingQuery.Style style;

    final CustomBrandingQuery.Ads ads;

    final CustomBrandingQuery.OnboardingConfig onboardingConfig;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CustomBranding(String __typename, String onBoardingVideoUrl, String landingPage, CustomBrandingQuery.Style style, CustomBrandingQuery.Ads ads, CustomBrandingQuery.OnboardingConfig onboardingConfig) {
      // Utils.checkNotNull throws a NullPointerException with this message. A reply without
      // __typename therefore fails here rather than later in equals or hashCode.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.onBoardingVideoUrl = onBoardingVideoUrl;
      this.landingPage = landingPage;
      this.style = style;
      this.ads = ads;
      this.onboardingConfig = onboardingConfig;
    }

    public String __typename() {
      return this.__typename;
    }

    public String onBoardingVideoUrl() {
      return this.onBoardingVideoUrl;
    }

    public String landingPage() {
      return this.landingPage;
    }

    public CustomBrandingQuery.Style style() {
      return this.style;
    }

    public CustomBrandingQuery.Ads ads() {
      return this.ads;
    }

    public CustomBrandingQuery.OnboardingConfig onboardingConfig() {
      return this.onboardingConfig;
    }

    /**
     * Writes fields in table order. Each nested object goes through its own marshaller, or is
     * written as null when missing.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], onBoardingVideoUrl);
          writer.writeString($responseFields[2], landingPage);
          writer.writeObject($responseFields[3], style != null ? style.marshaller() : null);
          writer.writeObject($responseFields[4], ads != null ? ads.marshaller() : null);
          writer.writeObject($responseFields[5], onboardingConfig != null ? onboardingConfig.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested objects appear through their own toString, so the text shows the full branding
        // tree down to the fragments.
        $toString = "CustomBranding{"
          + "__typename=" + __typename + ", "
          + "onBoardingVideoUrl=" + onBoardingVideoUrl + ", "
          + "landingPage=" + landingPage + ", "
          + "style=" + style + ", "
          + "ads=" + ads + ", "
          + "onboardingConfig=" + onboardingConfig
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomBrandingQuery.CustomBranding) {
        CustomBrandingQuery.CustomBranding that = (CustomBrandingQuery.CustomBranding) o;
        // __typename is compared with equals directly because the constructor guarantees it is not
        // null. The five nullable fields use a null-safe comparison, so two missing values count
        // as equal.
        return this.__typename.equals(that.__typename)
          && ((this.onBoardingVideoUrl == null) ? (that.onBoardingVideoUrl == null) : this.onBoardingVideoUrl.equals(that.onBoardingVideoUrl))
          && ((this.landingPage == null) ? (that.landingPage == null) : this.landingPage.equals(that.landingPage))
          && ((this.style == null) ? (that.style == null) : this.style.equals(that.style))
          && ((this.ads == null) ? (that.ads == null) : this.ads.equals(that.ads))
          && ((this.onboardingConfig == null) ? (that.onboardingConfig == null) : this.onboardingConfig.equals(that.onboardingConfig));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as Data.hashCode, applied over six fields in declaration
      // order. A null field contributes 0, and int overflow in the multiplications simply wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (onBoardingVideoUrl == null) ? 0 : onBoardingVideoUrl.hashCode();
        h *= 1000003;
        h ^= (landingPage == null) ? 0 : landingPage.hashCode();
        h *= 1000003;
        h ^= (style == null) ? 0 : style.hashCode();
        h *= 1000003;
        h ^= (ads == null) ? 0 : ads.hashCode();
        h *= 1000003;
        h ^= (onboardingConfig == null) ? 0 : onboardingConfig.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.CustomBranding> {
      /**
       * One child mapper for each nested object type, created once with this mapper and shared
       * across calls.
       */
      final CustomBrandingQuery.Style.Mapper styleFieldMapper = new CustomBrandingQuery.Style.Mapper();

      final CustomBrandingQuery.Ads.Mapper adsFieldMapper = new CustomBrandingQuery.Ads.Mapper();

      final CustomBrandingQuery.OnboardingConfig.Mapper onboardingConfigFieldMapper = new CustomBrandingQuery.OnboardingConfig.Mapper();

      @Override
      public CustomBrandingQuery.CustomBranding map(ResponseReader reader) {
        // Fields are read in table order. The three nested objects are read through readObject,
        // using the child mappers stored above.
        final String __typename = reader.readString($responseFields[0]);
        final String onBoardingVideoUrl = reader.readString($responseFields[1]);
        final String landingPage = reader.readString($responseFields[2]);
        final CustomBrandingQuery.Style style = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<CustomBrandingQuery.Style>() {
          @Override
          public CustomBrandingQuery.Style read(ResponseReader reader) {
            return styleFieldMapper.map(reader);
          }
        });
        final CustomBrandingQuery.Ads ads = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<CustomBrandingQuery.Ads>() {
          @Override
          public CustomBrandingQuery.Ads read(ResponseReader reader) {
            return adsFieldMapper.map(reader);
          }
        });
        final CustomBrandingQuery.OnboardingConfig onboardingConfig = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<CustomBrandingQuery.OnboardingConfig>() {
          @Override
          public CustomBrandingQuery.OnboardingConfig read(ResponseReader reader) {
            return onboardingConfigFieldMapper.map(reader);
          }
        });
        // A null __typename read from the reply surfaces here as the constructor's
        // NullPointerException.
        return new CustomBrandingQuery.CustomBranding(__typename, onBoardingVideoUrl, landingPage, style, ads, onboardingConfig);
      }
    }
  }

  /**
   * Holds the style object's __typename plus a Fragments holder for the colour fields that
   * StyleFragment reads. Both values are required.
   */
  public static class Style {
    /**
     * Entry 0 describes the required __typename; both Mapper.map and marshaller() use that entry.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * The fragment data comes from the same JSON object as __typename, not from a child key of its
     * own.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Style(String __typename, Fragments fragments) {
      // Both checks throw a NullPointerException with the given message. A Style therefore always
      // has a type name and fragment data.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment marshaller writes into the same writer, so the colour fields land in this
          // object next to __typename rather than under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Style{"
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
      if (o instanceof CustomBrandingQuery.Style) {
        CustomBrandingQuery.Style that = (CustomBrandingQuery.Style) o;
        // fragments can never be null after construction, so it is compared without a null test.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two steps: 1 * 1000003 XOR the __typename hash, then times 1000003 XOR the fragments hash.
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

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.Style> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CustomBrandingQuery.Style map(ResponseReader reader) {
        // The fragments mapper is handed the same reader that supplied __typename, so the
        // fragment's fields are read from this very object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CustomBrandingQuery.Style(__typename, fragments);
      }
    }

    /**
     * Container for the single styleFragment spread on this selection. The fragment is required
     * and is checked in the constructor.
     */
    public static class Fragments {
      final StyleFragment styleFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(StyleFragment styleFragment) {
        this.styleFragment = Utils.checkNotNull(styleFragment, "styleFragment == null");
      }

      public StyleFragment styleFragment() {
        return this.styleFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's marshaller add its fields to the enclosing object
            // instead of opening a child object.
            writer.writeFragment(styleFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "styleFragment=" + styleFragment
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
          Fragments that = (Fragments) o;
          return this.styleFragment.equals(that.styleFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= styleFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * One fragment entry named __typename, with no conditions attached, passed to readFragment
         * below.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final StyleFragment.Mapper styleFragmentFieldMapper = new StyleFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The ObjectReader turns the reader into a StyleFragment through the shared mapper. The
          // result must not be null, because the Fragments constructor rejects null.
          final StyleFragment styleFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<StyleFragment>() {
            @Override
            public StyleFragment read(ResponseReader reader) {
              return styleFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(styleFragment);
        }
      }
    }
  }

  /**
   * Groups up to four optional ad pages. Each page has its own class, but all four share one
   * shape: a __typename plus an AdsPageFragment holder.
   */
  public static class Ads {
    /**
     * Indices 1 to 4 correspond to calendarPage, checklistLibraryPage, cleanerPage and
     * propertyPage, in that order, in both map and marshaller().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("calendarPage", "calendarPage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("checklistLibraryPage", "checklistLibraryPage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("cleanerPage", "cleanerPage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("propertyPage", "propertyPage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final CustomBrandingQuery.CalendarPage calendarPage;

    final CustomBrandingQuery.ChecklistLibraryPage checklistLibraryPage;

    final CustomBrandingQuery.CleanerPage cleanerPage;

    final CustomBrandingQuery.PropertyPage propertyPage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Ads(String __typename, CustomBrandingQuery.CalendarPage calendarPage, CustomBrandingQuery.ChecklistLibraryPage checklistLibraryPage, CustomBrandingQuery.CleanerPage cleanerPage, CustomBrandingQuery.PropertyPage propertyPage) {
      // Only the type name is required; any of the four pages may be null when the reply has no
      // such page.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.calendarPage = calendarPage;
      this.checklistLibraryPage = checklistLibraryPage;
      this.cleanerPage = cleanerPage;
      this.propertyPage = propertyPage;
    }

    public String __typename() {
      return this.__typename;
    }

    public CustomBrandingQuery.CalendarPage calendarPage() {
      return this.calendarPage;
    }

    public CustomBrandingQuery.ChecklistLibraryPage checklistLibraryPage() {
      return this.checklistLibraryPage;
    }

    public CustomBrandingQuery.CleanerPage cleanerPage() {
      return this.cleanerPage;
    }

    public CustomBrandingQuery.PropertyPage propertyPage() {
      return this.propertyPage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the four pages in table order, each through its own marshaller, or as null when
          // that page is missing.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], calendarPage != null ? calendarPage.marshaller() : null);
          writer.writeObject($responseFields[2], checklistLibraryPage != null ? checklistLibraryPage.marshaller() : null);
          writer.writeObject($responseFields[3], cleanerPage != null ? cleanerPage.marshaller() : null);
          writer.writeObject($responseFields[4], propertyPage != null ? propertyPage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Ads{"
          + "__typename=" + __typename + ", "
          + "calendarPage=" + calendarPage + ", "
          + "checklistLibraryPage=" + checklistLibraryPage + ", "
          + "cleanerPage=" + cleanerPage + ", "
          + "propertyPage=" + propertyPage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomBrandingQuery.Ads) {
        CustomBrandingQuery.Ads that = (CustomBrandingQuery.Ads) o;
        // A page missing on both sides counts as equal; a page present on only one side makes the
        // objects unequal.
        return this.__typename.equals(that.__typename)
          && ((this.calendarPage == null) ? (that.calendarPage == null) : this.calendarPage.equals(that.calendarPage))
          && ((this.checklistLibraryPage == null) ? (that.checklistLibraryPage == null) : this.checklistLibraryPage.equals(that.checklistLibraryPage))
          && ((this.cleanerPage == null) ? (that.cleanerPage == null) : this.cleanerPage.equals(that.cleanerPage))
          && ((this.propertyPage == null) ? (that.propertyPage == null) : this.propertyPage.equals(that.propertyPage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Chains five fields: h = ((((1*1000003 ^ t)*1000003 ^ c)*1000003 ^ k)*1000003 ^ n)*1000003
      // ^ p. A missing page contributes 0, and int overflow wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (calendarPage == null) ? 0 : calendarPage.hashCode();
        h *= 1000003;
        h ^= (checklistLibraryPage == null) ? 0 : checklistLibraryPage.hashCode();
        h *= 1000003;
        h ^= (cleanerPage == null) ? 0 : cleanerPage.hashCode();
        h *= 1000003;
        h ^= (propertyPage == null) ? 0 : propertyPage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.Ads> {
      /**
       * One child mapper per page class, each created once here and reused for every reply.
       */
      final CustomBrandingQuery.CalendarPage.Mapper calendarPageFieldMapper = new CustomBrandingQuery.CalendarPage.Mapper();

      final CustomBrandingQuery.ChecklistLibraryPage.Mapper checklistLibraryPageFieldMapper = new CustomBrandingQuery.ChecklistLibraryPage.Mapper();

      final CustomBrandingQuery.CleanerPage.Mapper cleanerPageFieldMapper = new CustomBrandingQuery.CleanerPage.Mapper();

      final CustomBrandingQuery.PropertyPage.Mapper propertyPageFieldMapper = new CustomBrandingQuery.PropertyPage.Mapper();

      @Override
      public CustomBrandingQuery.Ads map(ResponseReader reader) {
        // Each page is read through readObject with its stored mapper. A page missing from the
        // reply stays null, and the Ads constructor accepts that.
        final String __typename = reader.readString($responseFields[0]);
        final CustomBrandingQuery.CalendarPage calendarPage = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CustomBrandingQuery.CalendarPage>() {
          @Override
          public CustomBrandingQuery.CalendarPage read(ResponseReader reader) {
            return calendarPageFieldMapper.map(reader);
          }
        });
        final CustomBrandingQuery.ChecklistLibraryPage checklistLibraryPage = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<CustomBrandingQuery.ChecklistLibraryPage>() {
          @Override
          public CustomBrandingQuery.ChecklistLibraryPage read(ResponseReader reader) {
            return checklistLibraryPageFieldMapper.map(reader);
          }
        });
        final CustomBrandingQuery.CleanerPage cleanerPage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<CustomBrandingQuery.CleanerPage>() {
          @Override
          public CustomBrandingQuery.CleanerPage read(ResponseReader reader) {
            return cleanerPageFieldMapper.map(reader);
          }
        });
        final CustomBrandingQuery.PropertyPage propertyPage = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<CustomBrandingQuery.PropertyPage>() {
          @Override
          public CustomBrandingQuery.PropertyPage read(ResponseReader reader) {
            return propertyPageFieldMapper.map(reader);
          }
        });
        return new CustomBrandingQuery.Ads(__typename, calendarPage, checklistLibraryPage, cleanerPage, propertyPage);
      }
    }
  }

  /**
   * Calendar ad page: a __typename plus a holder for AdsPageFragment. It has the same structure as
   * the other three page classes, each with its own Fragments and Mapper types.
   */
  public static class CalendarPage {
    /**
     * Entry 0 is the required __typename used by both map and marshaller(); the fragment data is
     * described by Fragments.Mapper's own table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CalendarPage(String __typename, Fragments fragments) {
      // Both values are required. A reply that yields no adsPageFragment makes the Fragments
      // constructor throw before this point is reached.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The AdsPageFragment marshaller writes name, text, picture identifier and link into
          // this same page object, next to __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CalendarPage{"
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
      if (o instanceof CustomBrandingQuery.CalendarPage) {
        CustomBrandingQuery.CalendarPage that = (CustomBrandingQuery.CalendarPage) o;
        // fragments is never null, so the comparison goes straight to its equals, which in turn
        // compares the two AdsPageFragment values.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-step hash as Style: __typename first, then the fragments holder, each preceded by
      // a multiply by 1000003.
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

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.CalendarPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CustomBrandingQuery.CalendarPage map(ResponseReader reader) {
        // Reads __typename first and then lets the fragments mapper read the ad fields from the
        // same reader.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CustomBrandingQuery.CalendarPage(__typename, fragments);
      }
    }

    /**
     * Holds the one AdsPageFragment read from the calendar page. It is required, so a null
     * fragment throws in the constructor.
     */
    public static class Fragments {
      final AdsPageFragment adsPageFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(AdsPageFragment adsPageFragment) {
        this.adsPageFragment = Utils.checkNotNull(adsPageFragment, "adsPageFragment == null");
      }

      public AdsPageFragment adsPageFragment() {
        return this.adsPageFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the enclosing page object instead of
            // nesting them.
            writer.writeFragment(adsPageFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "adsPageFragment=" + adsPageFragment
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
          Fragments that = (Fragments) o;
          // The holder's only field is non-null, so equality reduces to AdsPageFragment.equals.
          return this.adsPageFragment.equals(that.adsPageFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field the hash is 1000003 XOR the fragment's hash.
          h ^= adsPageFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * One fragment entry named __typename with no conditions, used by readFragment below.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final AdsPageFragment.Mapper adsPageFragmentFieldMapper = new AdsPageFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The shared AdsPageFragment mapper builds the fragment from the page's own reader, so
          // the fragment sees the page's fields directly.
          final AdsPageFragment adsPageFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AdsPageFragment>() {
            @Override
            public AdsPageFragment read(ResponseReader reader) {
              return adsPageFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(adsPageFragment);
        }
      }
    }
  }

  /**
   * Checklist-library ad page with the same shape as CalendarPage: a __typename plus a required
   * AdsPageFragment holder.
   */
  public static class ChecklistLibraryPage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ChecklistLibraryPage(String __typename, Fragments fragments) {
      // Both checks throw a NullPointerException carrying the given message, so every instance has
      // a type name and fragment data.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes __typename, then lets the fragment marshaller add the ad fields to the same
          // object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChecklistLibraryPage{"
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
      if (o instanceof CustomBrandingQuery.ChecklistLibraryPage) {
        CustomBrandingQuery.ChecklistLibraryPage that = (CustomBrandingQuery.ChecklistLibraryPage) o;
        // Both fields are guaranteed non-null, so no null-safe comparison is needed.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first call; the flag rather than a zero test marks the cache, so a real
      // hash of 0 is not recomputed.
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

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.ChecklistLibraryPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CustomBrandingQuery.ChecklistLibraryPage map(ResponseReader reader) {
        // The same reader feeds both __typename and the fragment, because the fragment describes
        // this same page object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CustomBrandingQuery.ChecklistLibraryPage(__typename, fragments);
      }
    }

    /**
     * Holder for this page's AdsPageFragment, kept as its own nested type so each page class stays
     * independent.
     */
    public static class Fragments {
      final AdsPageFragment adsPageFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(AdsPageFragment adsPageFragment) {
        this.adsPageFragment = Utils.checkNotNull(adsPageFragment, "adsPageFragment == null");
      }

      public AdsPageFragment adsPageFragment() {
        return this.adsPageFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Merges the fragment's fields into the page object being written.
            writer.writeFragment(adsPageFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "adsPageFragment=" + adsPageFragment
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
          Fragments that = (Fragments) o;
          // Equality rests entirely on the two fragments, which the constructor guarantees are
          // present.
          return this.adsPageFragment.equals(that.adsPageFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= adsPageFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final AdsPageFragment.Mapper adsPageFragmentFieldMapper = new AdsPageFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The result goes straight into the Fragments constructor, which rejects null.
          final AdsPageFragment adsPageFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AdsPageFragment>() {
            @Override
            public AdsPageFragment read(ResponseReader reader) {
              return adsPageFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(adsPageFragment);
        }
      }
    }
  }

  /**
   * Cleaner ad page with the same shape as the other pages: a __typename plus a required
   * AdsPageFragment holder.
   */
  public static class CleanerPage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CleanerPage(String __typename, Fragments fragments) {
      // Rejects a null type name or holder with a NullPointerException, so the reply must contain
      // both for this page.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields follow __typename in the same output object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CleanerPage{"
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
      if (o instanceof CustomBrandingQuery.CleanerPage) {
        CustomBrandingQuery.CleanerPage that = (CustomBrandingQuery.CleanerPage) o;
        // Compares the type name first, so a page with a different __typename is unequal whatever
        // its ad content.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two-step hash over __typename and fragments, cached through the memo flag after the first
      // call.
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

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.CleanerPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CustomBrandingQuery.CleanerPage map(ResponseReader reader) {
        // Reads the type name, then the fragment from the same object, then builds the page.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CustomBrandingQuery.CleanerPage(__typename, fragments);
      }
    }

    /**
     * Holder for the cleaner page's AdsPageFragment; the fragment is required.
     */
    public static class Fragments {
      final AdsPageFragment adsPageFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(AdsPageFragment adsPageFragment) {
        this.adsPageFragment = Utils.checkNotNull(adsPageFragment, "adsPageFragment == null");
      }

      public AdsPageFragment adsPageFragment() {
        return this.adsPageFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment's marshaller writes into the enclosing page object rather than a child
            // object.
            writer.writeFragment(adsPageFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "adsPageFragment=" + adsPageFragment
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
          Fragments that = (Fragments) o;
          // Delegates to AdsPageFragment.equals; the field cannot be null after construction.
          return this.adsPageFragment.equals(that.adsPageFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= adsPageFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final AdsPageFragment.Mapper adsPageFragmentFieldMapper = new AdsPageFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Reads the fragment from the page's own reader through the shared mapper created with
          // this Mapper.
          final AdsPageFragment adsPageFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AdsPageFragment>() {
            @Override
            public AdsPageFragment read(ResponseReader reader) {
              return adsPageFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(adsPageFragment);
        }
      }
    }
  }

  /**
   * Property ad page with the same shape as the other pages: a __typename plus a required
   * AdsPageFragment holder.
   */
  public static class PropertyPage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PropertyPage(String __typename, Fragments fragments) {
      // Both values are required and checked here, so every PropertyPage carries its ad fragment.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes __typename, then merges the ad fields into the same object through the fragment
          // marshaller.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PropertyPage{"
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
      if (o instanceof CustomBrandingQuery.PropertyPage) {
        CustomBrandingQuery.PropertyPage that = (CustomBrandingQuery.PropertyPage) o;
        // Equal only when both type names and both fragment holders match.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash is (1000003 ^ typename hash) * 1000003 ^ fragments hash, computed once and then
      // cached.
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

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.PropertyPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CustomBrandingQuery.PropertyPage map(ResponseReader reader) {
        // The type name and the fragment are read from one reader, because the fragment fields
        // belong to this page object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CustomBrandingQuery.PropertyPage(__typename, fragments);
      }
    }

    /**
     * Holder for the property page's AdsPageFragment; a null fragment is rejected.
     */
    public static class Fragments {
      final AdsPageFragment adsPageFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(AdsPageFragment adsPageFragment) {
        this.adsPageFragment = Utils.checkNotNull(adsPageFragment, "adsPageFragment == null");
      }

      public AdsPageFragment adsPageFragment() {
        return this.adsPageFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Adds the fragment's fields to the enclosing page object.
            writer.writeFragment(adsPageFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "adsPageFragment=" + adsPageFragment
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
          Fragments that = (Fragments) o;
          return this.adsPageFragment.equals(that.adsPageFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // One-field hash: 1000003 XOR the fragment's hash.
          h ^= adsPageFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final AdsPageFragment.Mapper adsPageFragmentFieldMapper = new AdsPageFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The mapped fragment must not be null, because the Fragments constructor checks it.
          final AdsPageFragment adsPageFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AdsPageFragment>() {
            @Override
            public AdsPageFragment read(ResponseReader reader) {
              return adsPageFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(adsPageFragment);
        }
      }
    }
  }

  /**
   * Onboarding switches from the reply. The two flags use Boolean wrappers, so a missing or null
   * value stays null instead of becoming false.
   */
  public static class OnboardingConfig {
    /**
     * Entries 1 and 2 are optional boolean fields. Their index order, hideConnectAccount then
     * hideRoleType, is shared by map and marshaller().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hideConnectAccount", "hideConnectAccount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hideRoleType", "hideRoleType", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean hideConnectAccount;

    final Boolean hideRoleType;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public OnboardingConfig(String __typename, Boolean hideConnectAccount, Boolean hideRoleType) {
      // Only __typename is checked; either flag may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hideConnectAccount = hideConnectAccount;
      this.hideRoleType = hideRoleType;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean hideConnectAccount() {
      return this.hideConnectAccount;
    }

    public Boolean hideRoleType() {
      return this.hideRoleType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeBoolean receives the wrapper, so a null flag is written as null rather than
          // false.
          writer.writeBoolean($responseFields[1], hideConnectAccount);
          writer.writeBoolean($responseFields[2], hideRoleType);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "OnboardingConfig{"
          + "__typename=" + __typename + ", "
          + "hideConnectAccount=" + hideConnectAccount + ", "
          + "hideRoleType=" + hideRoleType
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CustomBrandingQuery.OnboardingConfig) {
        CustomBrandingQuery.OnboardingConfig that = (CustomBrandingQuery.OnboardingConfig) o;
        // A null flag equals only another null flag, so null, TRUE and FALSE are three distinct
        // states.
        return this.__typename.equals(that.__typename)
          && ((this.hideConnectAccount == null) ? (that.hideConnectAccount == null) : this.hideConnectAccount.equals(that.hideConnectAccount))
          && ((this.hideRoleType == null) ? (that.hideRoleType == null) : this.hideRoleType.equals(that.hideRoleType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, and a null flag adds 0. For
      // example, with hideRoleType TRUE the last step is h * 1000003 ^ 1231.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (hideConnectAccount == null) ? 0 : hideConnectAccount.hashCode();
        h *= 1000003;
        h ^= (hideRoleType == null) ? 0 : hideRoleType.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CustomBrandingQuery.OnboardingConfig> {
      @Override
      public CustomBrandingQuery.OnboardingConfig map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a Boolean, so a null in the reply stays null here and reaches the
        // constructor unchanged.
        final Boolean hideConnectAccount = reader.readBoolean($responseFields[1]);
        final Boolean hideRoleType = reader.readBoolean($responseFields[2]);
        return new CustomBrandingQuery.OnboardingConfig(__typename, hideConnectAccount, hideRoleType);
      }
    }
  }
}
