/*
 * Holds the propertyFields selection as an immutable value: a required __typename, an ID, thirteen
 * optional strings for title, type, time zone, picture, market, currency and address parts, and a
 * nested Location object. Mapper.map reads the flat fields by their $responseFields index. It then
 * reads the location sub-object through a ResponseReader.ObjectReader that delegates to
 * Location.Mapper. marshaller() writes the flat fields and then nests Location's own marshaller.
 * Location mirrors the outer class at a smaller scale, with its own field array, caching, equality
 * and mapper. equals, hashCode and toString of the outer class recurse into Location through its
 * overrides.
 */
package com.calravan.api.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CustomType;

import java.util.Collections;

public class PropertyFields implements GraphqlFragment {
  /**
   * Indexes 0 to 14 are used by both the marshaller and the Mapper below. Entry 1 is the only
   * custom-type field and needs a cast to CustomTypeField. Entry 14 is an object field whose
   * contents are described by Location's own array, not by this one.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("timeZone", "timeZone", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("proMarketId", "proMarketId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("currencyCode", "currencyCode", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("street", "street", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("apartment", "apartment", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("city", "city", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("state", "state", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("zip", "zip", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The location sub-selection names __typename, latitude and longitude, which must match the
   * three entries of Location.$responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment propertyFields on propertyFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  title\n"
      + "  type\n"
      + "  timeZone\n"
      + "  pictureIdentifier\n"
      + "  proMarketId\n"
      + "  currencyCode\n"
      + "  street\n"
      + "  apartment\n"
      + "  city\n"
      + "  state\n"
      + "  zip\n"
      + "  country\n"
      + "  location {\n"
      + "    __typename\n"
      + "    latitude\n"
      + "    longitude\n"
      + "  }\n"
      + "}";

  final String __typename;

  final String id;

  final String title;

  /**
   * Kept as the raw string from the response, with no enum conversion, so any value is accepted
   * and compared as text.
   */
  final String type;

  final String timeZone;

  final String pictureIdentifier;

  final String proMarketId;

  final String currencyCode;

  final String street;

  final String apartment;

  final String city;

  final String state;

  final String zip;

  final String country;

  /**
   * Null when the response has no location object. marshaller(), equals, hashCode and toString all
   * check for this.
   */
  final PropertyFields.Location location;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is validated. Every other argument, including location, may be null.
   */
  public PropertyFields(String __typename, String id, String title, String type, String timeZone, String pictureIdentifier, String proMarketId, String currencyCode, String street, String apartment, String city, String state, String zip, String country, PropertyFields.Location location) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.title = title;
    this.type = type;
    this.timeZone = timeZone;
    this.pictureIdentifier = pictureIdentifier;
    this.proMarketId = proMarketId;
    this.currencyCode = currencyCode;
    this.street = street;
    this.apartment = apartment;
    this.city = city;
    this.state = state;
    this.zip = zip;
    this.country = country;
    this.location = location;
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

  public String type() {
    return this.type;
  }

  public String timeZone() {
    return this.timeZone;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier;
  }

  public String proMarketId() {
    return this.proMarketId;
  }

  public String currencyCode() {
    return this.currencyCode;
  }

  public String street() {
    return this.street;
  }

  public String apartment() {
    return this.apartment;
  }

  public String city() {
    return this.city;
  }

  public String state() {
    return this.state;
  }

  public String zip() {
    return this.zip;
  }

  public String country() {
    return this.country;
  }

  public PropertyFields.Location location() {
    return this.location;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The only cast in this method, needed to hand the id to the CustomType.ID adapter through
        // writeCustom.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], title);
        writer.writeString($responseFields[3], type);
        writer.writeString($responseFields[4], timeZone);
        writer.writeString($responseFields[5], pictureIdentifier);
        writer.writeString($responseFields[6], proMarketId);
        writer.writeString($responseFields[7], currencyCode);
        writer.writeString($responseFields[8], street);
        writer.writeString($responseFields[9], apartment);
        writer.writeString($responseFields[10], city);
        writer.writeString($responseFields[11], state);
        writer.writeString($responseFields[12], zip);
        writer.writeString($responseFields[13], country);
        // Delegates the nested object's fields to Location's marshaller. A null location writes a
        // null object instead of calling into a missing instance.
        writer.writeObject($responseFields[14], location != null ? location.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // location is printed through Location.toString, which is itself cached, so the result looks
      // like Location{__typename=..., latitude=..., longitude=...} inside this string.
      $toString = "PropertyFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "type=" + type + ", "
        + "timeZone=" + timeZone + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "proMarketId=" + proMarketId + ", "
        + "currencyCode=" + currencyCode + ", "
        + "street=" + street + ", "
        + "apartment=" + apartment + ", "
        + "city=" + city + ", "
        + "state=" + state + ", "
        + "zip=" + zip + ", "
        + "country=" + country + ", "
        + "location=" + location
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyFields) {
      PropertyFields that = (PropertyFields) o;
      // The last clause relies on Location.equals, which compares its three fields, so two
      // properties with equal coordinates but separate Location instances still compare equal.
      return this.__typename.equals(that.__typename)
        && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
        && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
        && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
        && ((this.timeZone == null) ? (that.timeZone == null) : this.timeZone.equals(that.timeZone))
        && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
        && ((this.proMarketId == null) ? (that.proMarketId == null) : this.proMarketId.equals(that.proMarketId))
        && ((this.currencyCode == null) ? (that.currencyCode == null) : this.currencyCode.equals(that.currencyCode))
        && ((this.street == null) ? (that.street == null) : this.street.equals(that.street))
        && ((this.apartment == null) ? (that.apartment == null) : this.apartment.equals(that.apartment))
        && ((this.city == null) ? (that.city == null) : this.city.equals(that.city))
        && ((this.state == null) ? (that.state == null) : this.state.equals(that.state))
        && ((this.zip == null) ? (that.zip == null) : this.zip.equals(that.zip))
        && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
        && ((this.location == null) ? (that.location == null) : this.location.equals(that.location));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The separate flag lets a hash of 0 stay cached instead of being recomputed on each call.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Fifteen multiply-then-XOR rounds in declaration order. For example, the first round turns
      // h = 1 into 1000003 and XORs in the typename hash, and every null field later adds 0.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (type == null) ? 0 : type.hashCode();
      h *= 1000003;
      h ^= (timeZone == null) ? 0 : timeZone.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (proMarketId == null) ? 0 : proMarketId.hashCode();
      h *= 1000003;
      h ^= (currencyCode == null) ? 0 : currencyCode.hashCode();
      h *= 1000003;
      h ^= (street == null) ? 0 : street.hashCode();
      h *= 1000003;
      h ^= (apartment == null) ? 0 : apartment.hashCode();
      h *= 1000003;
      h ^= (city == null) ? 0 : city.hashCode();
      h *= 1000003;
      h ^= (state == null) ? 0 : state.hashCode();
      h *= 1000003;
      h ^= (zip == null) ? 0 : zip.hashCode();
      h *= 1000003;
      h ^= (country == null) ? 0 : country.hashCode();
      h *= 1000003;
      // Uses Location.hashCode, which is consistent with Location.equals, keeping this hash
      // consistent with the equals above.
      h ^= (location == null) ? 0 : location.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PropertyFields> {
    /**
     * One Location.Mapper is created per outer Mapper and reused for every location read.
     */
    final PropertyFields.Location.Mapper locationFieldMapper = new PropertyFields.Location.Mapper();

    @Override
    public PropertyFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      final String type = reader.readString($responseFields[3]);
      final String timeZone = reader.readString($responseFields[4]);
      final String pictureIdentifier = reader.readString($responseFields[5]);
      final String proMarketId = reader.readString($responseFields[6]);
      final String currencyCode = reader.readString($responseFields[7]);
      final String street = reader.readString($responseFields[8]);
      final String apartment = reader.readString($responseFields[9]);
      final String city = reader.readString($responseFields[10]);
      final String state = reader.readString($responseFields[11]);
      final String zip = reader.readString($responseFields[12]);
      final String country = reader.readString($responseFields[13]);
      // readObject hands a nested reader positioned on the location object to the ObjectReader,
      // and the result is whatever that reader returns.
      final PropertyFields.Location location = reader.readObject($responseFields[14], new ResponseReader.ObjectReader<PropertyFields.Location>() {
        @Override
        public PropertyFields.Location read(ResponseReader reader) {
          // Inside this method the parameter reader shadows the outer one, so fields are read from
          // the nested object rather than from the property.
          return locationFieldMapper.map(reader);
        }
      });
      return new PropertyFields(__typename, id, title, type, timeZone, pictureIdentifier, proMarketId, currencyCode, street, apartment, city, state, zip, country, location);
    }
  }

  /**
   * Value object for the location sub-selection. Both coordinates are nullable Doubles and
   * __typename is required, following the same patterns as the outer class.
   */
  public static class Location {
    /**
     * This array shadows the outer $responseFields for all code inside Location, including its
     * Mapper, so index 1 here means latitude, not the property id.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("latitude", "latitude", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("longitude", "longitude", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Double latitude;

    final Double longitude;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null __typename throws NullPointerException, which also surfaces from Location.Mapper when
     * the nested object lacks one.
     */
    public Location(String __typename, Double latitude, Double longitude) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.latitude = latitude;
      this.longitude = longitude;
    }

    public String __typename() {
      return this.__typename;
    }

    public Double latitude() {
      return this.latitude;
    }

    public Double longitude() {
      return this.longitude;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Null coordinates are passed through as null rather than replaced by 0.0.
          writer.writeDouble($responseFields[1], latitude);
          writer.writeDouble($responseFields[2], longitude);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Latitude and longitude use Double.equals, so NaN matches NaN while 0.0 and -0.0 do not
      // match.
      if (o instanceof PropertyFields.Location) {
        PropertyFields.Location that = (PropertyFields.Location) o;
        return this.__typename.equals(that.__typename)
          && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
          && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three multiply-by-1000003-then-XOR rounds. A null coordinate contributes 0, and the flag
      // keeps a hash of 0 cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : longitude.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless, so one instance can be reused for any number of location objects, as the outer
     * Mapper does.
     */
    public static final class Mapper implements ResponseFieldMapper<PropertyFields.Location> {
      @Override
      public PropertyFields.Location map(ResponseReader reader) {
        // Reads by index from Location's own array, in the same order the marshaller writes.
        final String __typename = reader.readString($responseFields[0]);
        final Double latitude = reader.readDouble($responseFields[1]);
        final Double longitude = reader.readDouble($responseFields[2]);
        return new PropertyFields.Location(__typename, latitude, longitude);
      }
    }
  }
}
