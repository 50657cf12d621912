/*
 * Holds one parsed bookingFields fragment: a required __typename plus seven nullable values, which
 * are strings, two DATETIME custom scalars held as Date, a guest count and a list of strings. The
 * Mapper builds an instance from a ResponseReader, and marshaller() writes it back to a
 * ResponseWriter. Both walk $responseFields by fixed index, so the array, the constructor
 * arguments, the marshaller and the mapper must keep the same field order. All fields are final,
 * and toString and hashCode are cached lazily after their first call.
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
import java.util.Date;
import java.util.List;

public class BookingFields implements GraphqlFragment {
  /**
   * These are the field descriptors in response order. The boolean argument marks whether a field
   * may be null, so __typename (false) is the one required field. The marshaller and Mapper
   * hard-code each index, so reordering this array without updating them would read or write
   * values under the wrong names.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("guestName", "guestName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("arrivalDate", "arrivalDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("departureDate", "departureDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("numberOfGuests", "numberOfGuests", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("partner", "partner", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("bedConfigurations", "bedConfigurations", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * GraphQL text of the fragment. It lists the same eight fields as $responseFields, so the two
   * must be changed together.
   */
  public static final String FRAGMENT_DEFINITION = "fragment bookingFields on bookingFields {\n"
      + "  __typename\n"
      + "  title\n"
      + "  guestName\n"
      + "  arrivalDate\n"
      + "  departureDate\n"
      + "  numberOfGuests\n"
      + "  partner\n"
      + "  bedConfigurations\n"
      + "}";

  final String __typename;

  final String title;

  final String guestName;

  final Date arrivalDate;

  final Date departureDate;

  final Integer numberOfGuests;

  final String partner;

  /**
   * The constructor keeps the caller's list reference. Because toString and hashCode cache their
   * first result, the list should not change after either one is first called.
   */
  final List<String> bedConfigurations;

  /**
   * Null means the text has not been built yet. With volatile, a string built by one thread is
   * seen by the others, and a race only means two threads build the same text.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * This flag is set after $hashCode is stored, so a thread that reads true also sees the finished
   * hash. A separate flag is needed because 0 is a valid hash value.
   */
  private transient volatile boolean $hashCodeMemoized;

  public BookingFields(String __typename, String title, String guestName, Date arrivalDate, Date departureDate, Integer numberOfGuests, String partner, List<String> bedConfigurations) {
    // __typename is the one required value, and checkNotNull rejects null with this message.
    // equals and hashCode rely on that when they call __typename methods without a null check.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.title = title;
    this.guestName = guestName;
    this.arrivalDate = arrivalDate;
    this.departureDate = departureDate;
    this.numberOfGuests = numberOfGuests;
    this.partner = partner;
    this.bedConfigurations = bedConfigurations;
  }

  public String __typename() {
    return this.__typename;
  }

  public String title() {
    return this.title;
  }

  public String guestName() {
    return this.guestName;
  }

  public Date arrivalDate() {
    return this.arrivalDate;
  }

  public Date departureDate() {
    return this.departureDate;
  }

  public Integer numberOfGuests() {
    return this.numberOfGuests;
  }

  public String partner() {
    return this.partner;
  }

  public List<String> bedConfigurations() {
    return this.bedConfigurations;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], title);
        writer.writeString($responseFields[2], guestName);
        // The cast depends on entry 3 being built with forCustomType. The Date is turned into its
        // wire form by the writer's adapter for CustomType.DATETIME.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], arrivalDate);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], departureDate);
        writer.writeInt($responseFields[5], numberOfGuests);
        writer.writeString($responseFields[6], partner);
        // Each element is written as a plain string in list order, and a null element is passed on
        // as a null string.
        writer.writeList($responseFields[7], bedConfigurations, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeString((String) item);
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Null fields print as "null". The Dates use Date.toString, which formats in the JVM default
      // time zone, so the cached text for the same booking can differ between machines.
      $toString = "BookingFields{"
        + "__typename=" + __typename + ", "
        + "title=" + title + ", "
        + "guestName=" + guestName + ", "
        + "arrivalDate=" + arrivalDate + ", "
        + "departureDate=" + departureDate + ", "
        + "numberOfGuests=" + numberOfGuests + ", "
        + "partner=" + partner + ", "
        + "bedConfigurations=" + bedConfigurations
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BookingFields) {
      BookingFields that = (BookingFields) o;
      // __typename needs no null guard because the constructor forbids null. Every other field
      // treats two nulls as equal. Dates and lists compare by value, so two separately parsed
      // identical bookings are equal.
      return this.__typename.equals(that.__typename)
        && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
        && ((this.guestName == null) ? (that.guestName == null) : this.guestName.equals(that.guestName))
        && ((this.arrivalDate == null) ? (that.arrivalDate == null) : this.arrivalDate.equals(that.arrivalDate))
        && ((this.departureDate == null) ? (that.departureDate == null) : this.departureDate.equals(that.departureDate))
        && ((this.numberOfGuests == null) ? (that.numberOfGuests == null) : this.numberOfGuests.equals(that.numberOfGuests))
        && ((this.partner == null) ? (that.partner == null) : this.partner.equals(that.partner))
        && ((this.bedConfigurations == null) ? (that.bedConfigurations == null) : this.bedConfigurations.equals(that.bedConfigurations));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and XORs in the next field's hash, with null counting as 0
      // and int overflow wrapping. After the first field, h is 1000003 ^ __typename.hashCode().
      // The hash covers the same eight fields as equals, which keeps equal objects hashing alike.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (guestName == null) ? 0 : guestName.hashCode();
      h *= 1000003;
      h ^= (arrivalDate == null) ? 0 : arrivalDate.hashCode();
      h *= 1000003;
      h ^= (departureDate == null) ? 0 : departureDate.hashCode();
      h *= 1000003;
      h ^= (numberOfGuests == null) ? 0 : numberOfGuests.hashCode();
      h *= 1000003;
      h ^= (partner == null) ? 0 : partner.hashCode();
      h *= 1000003;
      h ^= (bedConfigurations == null) ? 0 : bedConfigurations.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<BookingFields> {
    @Override
    public BookingFields map(ResponseReader reader) {
      // Fields are read by descriptor in array order. A null __typename is not checked here; it
      // surfaces as the constructor's checkNotNull failure.
      final String __typename = reader.readString($responseFields[0]);
      final String title = reader.readString($responseFields[1]);
      final String guestName = reader.readString($responseFields[2]);
      // readCustomType is generic, so the Date type comes only from this assignment. The value
      // itself is produced by the reader's adapter for CustomType.DATETIME.
      final Date arrivalDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
      final Date departureDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final Integer numberOfGuests = reader.readInt($responseFields[5]);
      final String partner = reader.readString($responseFields[6]);
      // The ListReader is called once per element and reads it as a string, so the result keeps
      // the response's order.
      final List<String> bedConfigurations = reader.readList($responseFields[7], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      return new BookingFields(__typename, title, guestName, arrivalDate, departureDate, numberOfGuests, partner, bedConfigurations);
    }
  }
}
