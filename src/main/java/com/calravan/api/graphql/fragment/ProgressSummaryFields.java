/*
 * Models one GraphQL fragment result (a progress summary with times, two optional coordinate
 * objects, counters, a feedback flag and three decimal totals) as an immutable value object built
 * on the Apollo API. The Mapper reads a response through a ResponseReader in RESPONSE_FIELDS
 * order, delegating the two nested objects to the StartLocation and EndLocation mappers, and
 * passes every value to the constructor. marshaller() walks the same array in the same order to
 * write the object back out. toString and hashCode are computed lazily and cached in transient
 * volatile fields; equals compares every field and treats two nulls as equal.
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

/**
 * Only __typename is required; every other field may be null, so callers must null-check the boxed
 * Integer, Double, Boolean and Date values before unboxing or using them.
 */
public class ProgressSummaryFields implements GraphqlFragment {
  /**
   * Array position is the contract: the marshaller and the Mapper address entries by index (0 to
   * 13), so inserting or reordering an entry means updating both in step. The fourth argument is
   * the optional flag, which is false only for __typename.
   */
  static final ResponseField[] RESPONSE_FIELDS = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.emptyList()), 
    ResponseField.forCustomType("actualStartTime", "actualStartTime", null, true, CustomType.DATETIME, Collections.emptyList()), 
    ResponseField.forCustomType("actualEndTime", "actualEndTime", null, true, CustomType.DATETIME, Collections.emptyList()), 
    ResponseField.forObject("startLocation", "startLocation", null, true, Collections.emptyList()), 
    ResponseField.forObject("endLocation", "endLocation", null, true, Collections.emptyList()), 
    ResponseField.forInt("completedTaskCount", "completedTaskCount", null, true, Collections.emptyList()), 
    ResponseField.forInt("problemCount", "problemCount", null, true, Collections.emptyList()), 
    ResponseField.forInt("additionalReportCount", "additionalReportCount", null, true, Collections.emptyList()), 
    ResponseField.forInt("verificationPictureCount", "verificationPictureCount", null, true, Collections.emptyList()), 
    ResponseField.forBoolean("hasNewFeedback", "hasNewFeedback", null, true, Collections.emptyList()), 
    ResponseField.forDouble("bilableTime", "bilableTime", null, true, Collections.emptyList()), 
    ResponseField.forDouble("totalCost", "totalCost", null, true, Collections.emptyList()), 
    ResponseField.forDouble("totalMileage", "totalMileage", null, true, Collections.emptyList())
  };

  /**
   * Each nested location selects __typename, latitude and longitude, the same three entries the
   * nested RESPONSE_FIELDS arrays read and write.
   */
  public static final String FRAGMENT_DEFINITION = "fragment progressSummaryFields on progressSummaryFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  actualStartTime\n"
      + "  actualEndTime\n"
      + "  startLocation {\n"
      + "    __typename\n"
      + "    latitude\n"
      + "    longitude\n"
      + "  }\n"
      + "  endLocation {\n"
      + "    __typename\n"
      + "    latitude\n"
      + "    longitude\n"
      + "  }\n"
      + "  completedTaskCount\n"
      + "  problemCount\n"
      + "  additionalReportCount\n"
      + "  verificationPictureCount\n"
      + "  hasNewFeedback\n"
      + "  bilableTime\n"
      + "  totalCost\n"
      + "  totalMileage\n"
      + "}";

  /**
   * Holds the cached hash, meaningful only once $hashCodeMemoized is true; transient keeps the
   * cache out of Java serialization.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Cached result of toString; null means not yet built.
   */
  private transient volatile String $toString;

  /**
   * The one field the constructor rejects as null, which lets equals and hashCode call its methods
   * without a null guard.
   */
  final String __typename;

  final String id;

  /**
   * Filled from a DATETIME custom-type field via readCustomType, so its value is whatever that
   * custom type decodes to.
   */
  final Date actualStartTime;

  final Date actualEndTime;

  final StartLocation startLocation;

  final EndLocation endLocation;

  final Integer completedTaskCount;

  final Integer problemCount;

  final Integer additionalReportCount;

  final Integer verificationPictureCount;

  final Boolean hasNewFeedback;

  final Double bilableTime;

  final Double totalCost;

  final Double totalMileage;

  public ProgressSummaryFields(String __typename, String id, Date actualStartTime, Date actualEndTime, StartLocation startLocation, EndLocation endLocation, Integer completedTaskCount, Integer problemCount, Integer additionalReportCount, Integer verificationPictureCount, Boolean hasNewFeedback, Double bilableTime, Double totalCost, Double totalMileage) {
    // Utils.checkNotNull throws a NullPointerException with the given message, so a response
    // missing __typename fails here rather than later in equals or hashCode.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.actualStartTime = actualStartTime;
    this.actualEndTime = actualEndTime;
    this.startLocation = startLocation;
    this.endLocation = endLocation;
    this.completedTaskCount = completedTaskCount;
    this.problemCount = problemCount;
    this.additionalReportCount = additionalReportCount;
    this.verificationPictureCount = verificationPictureCount;
    this.hasNewFeedback = hasNewFeedback;
    this.bilableTime = bilableTime;
    this.totalCost = totalCost;
    this.totalMileage = totalMileage;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public Date actualStartTime() {
    return this.actualStartTime;
  }

  public Date actualEndTime() {
    return this.actualEndTime;
  }

  public StartLocation startLocation() {
    return this.startLocation;
  }

  public EndLocation endLocation() {
    return this.endLocation;
  }

  public Integer completedTaskCount() {
    return this.completedTaskCount;
  }

  public Integer problemCount() {
    return this.problemCount;
  }

  public Integer additionalReportCount() {
    return this.additionalReportCount;
  }

  public Integer verificationPictureCount() {
    return this.verificationPictureCount;
  }

  public Boolean hasNewFeedback() {
    return this.hasNewFeedback;
  }

  public Double bilableTime() {
    return this.bilableTime;
  }

  public Double totalCost() {
    return this.totalCost;
  }

  public Double totalMileage() {
    return this.totalMileage;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Each call returns a fresh anonymous marshaller that reads this object's final fields at
    // marshal time.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Index i writes RESPONSE_FIELDS[i], the same index the Mapper reads, so both directions
        // stay aligned.
        writer.writeString(RESPONSE_FIELDS[0], __typename);
        // Entries 1 to 3 were built with forCustomType, which is what lets this cast succeed;
        // changing those entries to another factory would make these casts throw
        // ClassCastException.
        writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[1], id);
        writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[2], actualStartTime);
        writer.writeCustom((ResponseField.CustomTypeField) RESPONSE_FIELDS[3], actualEndTime);
        // A null nested object is written as a null marshaller instead of dereferencing it;
        // otherwise the nested object writes its own three fields.
        writer.writeObject(RESPONSE_FIELDS[4], startLocation != null ? startLocation.marshaller() : null);
        writer.writeObject(RESPONSE_FIELDS[5], endLocation != null ? endLocation.marshaller() : null);
        writer.writeInt(RESPONSE_FIELDS[6], completedTaskCount);
        writer.writeInt(RESPONSE_FIELDS[7], problemCount);
        writer.writeInt(RESPONSE_FIELDS[8], additionalReportCount);
        writer.writeInt(RESPONSE_FIELDS[9], verificationPictureCount);
        writer.writeBoolean(RESPONSE_FIELDS[10], hasNewFeedback);
        writer.writeDouble(RESPONSE_FIELDS[11], bilableTime);
        writer.writeDouble(RESPONSE_FIELDS[12], totalCost);
        writer.writeDouble(RESPONSE_FIELDS[13], totalMileage);
      }
    };
  }

  @Override
  public String toString() {
    // Built on first call and reused; two threads racing here may each build the string, and the
    // later write replaces the earlier.
    if (this.$toString == null) {
      this.$toString = "ProgressSummaryFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "actualStartTime=" + actualStartTime + ", "
        + "actualEndTime=" + actualEndTime + ", "
        + "startLocation=" + startLocation + ", "
        + "endLocation=" + endLocation + ", "
        + "completedTaskCount=" + completedTaskCount + ", "
        + "problemCount=" + problemCount + ", "
        + "additionalReportCount=" + additionalReportCount + ", "
        + "verificationPictureCount=" + verificationPictureCount + ", "
        + "hasNewFeedback=" + hasNewFeedback + ", "
        + "bilableTime=" + bilableTime + ", "
        + "totalCost=" + totalCost + ", "
        + "totalMileage=" + totalMileage
        + "}";
    }
    return this.$toString;
  }

  @Override
  public boolean equals(Object o) {
    // Same-instance shortcut; the field-by-field comparison below would return true anyway.
    if (o == this) {
      return true;
    }
    // instanceof makes null and other types fall through to false; because it also accepts
    // subclasses, a subclass that changes equality could break symmetry.
    if (o instanceof ProgressSummaryFields) {
      ProgressSummaryFields that = (ProgressSummaryFields) o;
      // Each nullable field equals only when both sides are null or equals() holds. Double.equals
      // compares bit patterns, so NaN matches NaN while 0.0 and -0.0 differ.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.actualStartTime == null) ? (that.actualStartTime == null) : this.actualStartTime.equals(that.actualStartTime))
       && ((this.actualEndTime == null) ? (that.actualEndTime == null) : this.actualEndTime.equals(that.actualEndTime))
       && ((this.startLocation == null) ? (that.startLocation == null) : this.startLocation.equals(that.startLocation))
       && ((this.endLocation == null) ? (that.endLocation == null) : this.endLocation.equals(that.endLocation))
       && ((this.completedTaskCount == null) ? (that.completedTaskCount == null) : this.completedTaskCount.equals(that.completedTaskCount))
       && ((this.problemCount == null) ? (that.problemCount == null) : this.problemCount.equals(that.problemCount))
       && ((this.additionalReportCount == null) ? (that.additionalReportCount == null) : this.additionalReportCount.equals(that.additionalReportCount))
       && ((this.verificationPictureCount == null) ? (that.verificationPictureCount == null) : this.verificationPictureCount.equals(that.verificationPictureCount))
       && ((this.hasNewFeedback == null) ? (that.hasNewFeedback == null) : this.hasNewFeedback.equals(that.hasNewFeedback))
       && ((this.bilableTime == null) ? (that.bilableTime == null) : this.bilableTime.equals(that.bilableTime))
       && ((this.totalCost == null) ? (that.totalCost == null) : this.totalCost.equals(that.totalCost))
       && ((this.totalMileage == null) ? (that.totalMileage == null) : this.totalMileage.equals(that.totalMileage));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Reading the volatile flag first means a thread that sees it true also sees the $hashCode
    // written before it.
    if (!$hashCodeMemoized) {
      // Each field repeats h *= 1000003 then h ^= fieldHash, with null fields contributing 0.
      // Starting at 1, the first step gives 1000003, which is XORed with the __typename hash.
      // Later multiplications overflow and wrap within int arithmetic.
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (actualStartTime == null) ? 0 : actualStartTime.hashCode();
      h *= 1000003;
      h ^= (actualEndTime == null) ? 0 : actualEndTime.hashCode();
      h *= 1000003;
      h ^= (startLocation == null) ? 0 : startLocation.hashCode();
      h *= 1000003;
      h ^= (endLocation == null) ? 0 : endLocation.hashCode();
      h *= 1000003;
      h ^= (completedTaskCount == null) ? 0 : completedTaskCount.hashCode();
      h *= 1000003;
      h ^= (problemCount == null) ? 0 : problemCount.hashCode();
      h *= 1000003;
      h ^= (additionalReportCount == null) ? 0 : additionalReportCount.hashCode();
      h *= 1000003;
      h ^= (verificationPictureCount == null) ? 0 : verificationPictureCount.hashCode();
      h *= 1000003;
      h ^= (hasNewFeedback == null) ? 0 : hasNewFeedback.hashCode();
      h *= 1000003;
      h ^= (bilableTime == null) ? 0 : bilableTime.hashCode();
      h *= 1000003;
      h ^= (totalCost == null) ? 0 : totalCost.hashCode();
      h *= 1000003;
      h ^= (totalMileage == null) ? 0 : totalMileage.hashCode();
      // The hash is stored before the flag is set; with the order reversed, another thread could
      // see the flag true and return a stale 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Nested object for the startLocation selection, with its own field array, caching, equality and
   * mapper, all scoped to this type.
   */
  public static class StartLocation {
    /**
     * Indexed by position like the outer array: 0 is the required __typename, 1 latitude, 2
     * longitude, each coordinate optional.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forDouble("latitude", "latitude", null, true, Collections.emptyList()), 
      ResponseField.forDouble("longitude", "longitude", null, true, Collections.emptyList())
    };

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    final String __typename;

    final Double latitude;

    final Double longitude;

    /**
     * Coordinates may be null and are stored as given; only __typename is checked.
     */
    public StartLocation(String __typename, Double latitude, Double longitude) {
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

    /**
     * Called by the outer marshaller only when startLocation is non-null; it writes the three
     * entries in array order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          writer.writeDouble(RESPONSE_FIELDS[1], latitude);
          writer.writeDouble(RESPONSE_FIELDS[2], longitude);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "StartLocation{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StartLocation) {
        StartLocation that = (StartLocation) o;
        // Same null-tolerant comparison as the outer equals; two locations with null latitude and
        // equal longitude are equal.
        return this.__typename.equals(that.__typename)
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR scheme as the outer hashCode, over three fields; the outer hashCode
      // calls this for its startLocation term.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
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
     * Stateless, so one instance can be reused across reads; the outer Mapper keeps one for that
     * reason.
     */
    public static final class Mapper implements ResponseFieldMapper<StartLocation> {
      @Override
      public StartLocation map(ResponseReader reader) {
        // Fields are read in array order; the reader receives the nested object's scope from the
        // outer readObject call.
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Double latitude = reader.readDouble(RESPONSE_FIELDS[1]);
        final Double longitude = reader.readDouble(RESPONSE_FIELDS[2]);
        return new StartLocation(__typename, latitude, longitude);
      }
    }
  }

  /**
   * Same shape as StartLocation but a distinct type, so its equals uses instanceof EndLocation and
   * a StartLocation with identical values never equals an EndLocation.
   */
  public static class EndLocation {
    /**
     * Positions mirror StartLocation: 0 the required __typename, 1 latitude, 2 longitude.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forDouble("latitude", "latitude", null, true, Collections.emptyList()), 
      ResponseField.forDouble("longitude", "longitude", null, true, Collections.emptyList())
    };

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    final String __typename;

    final Double latitude;

    final Double longitude;

    /**
     * As with StartLocation, a null __typename throws immediately and the coordinates may be null.
     */
    public EndLocation(String __typename, Double latitude, Double longitude) {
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

    /**
     * Used by the outer marshaller only when endLocation is non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          writer.writeDouble(RESPONSE_FIELDS[1], latitude);
          writer.writeDouble(RESPONSE_FIELDS[2], longitude);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "EndLocation{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EndLocation) {
        EndLocation that = (EndLocation) o;
        // Compares __typename directly because the constructor guarantees it is non-null; the
        // coordinates use the null-tolerant form.
        return this.__typename.equals(that.__typename)
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Identical scheme to StartLocation.hashCode, so two location objects with equal fields hash
      // the same even across the two types.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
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
     * Stateless like its StartLocation counterpart and held once by the outer Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<EndLocation> {
      @Override
      public EndLocation map(ResponseReader reader) {
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Double latitude = reader.readDouble(RESPONSE_FIELDS[1]);
        final Double longitude = reader.readDouble(RESPONSE_FIELDS[2]);
        return new EndLocation(__typename, latitude, longitude);
      }
    }
  }

  /**
   * Turns one response object into a ProgressSummaryFields by reading all fourteen entries and
   * calling the constructor once at the end.
   */
  public static final class Mapper implements ResponseFieldMapper<ProgressSummaryFields> {
    /**
     * Created once per outer Mapper and reused for every startLocation read through the anonymous
     * ObjectReader below.
     */
    final StartLocation.Mapper startLocationFieldMapper = new StartLocation.Mapper();

    final EndLocation.Mapper endLocationFieldMapper = new EndLocation.Mapper();

    @Override
    public ProgressSummaryFields map(ResponseReader reader) {
      // A missing __typename is not caught here; it reaches the constructor, whose null check
      // throws.
      final String __typename = reader.readString(RESPONSE_FIELDS[0]);
      // readCustomType returns the type the call site expects; entry 1 is typed CustomType.ID but
      // assigned to String, so the value decoded for that custom type must be a String or the
      // assignment fails at runtime.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[1]);
      final Date actualStartTime = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[2]);
      final Date actualEndTime = reader.readCustomType((ResponseField.CustomTypeField) RESPONSE_FIELDS[3]);
      // readObject hands the ObjectReader a reader positioned on the nested object, and the
      // callback delegates to the reused nested mapper.
      final StartLocation startLocation = reader.readObject(RESPONSE_FIELDS[4], new ResponseReader.ObjectReader<StartLocation>() {
        @Override
        public StartLocation read(ResponseReader reader) {
          return startLocationFieldMapper.map(reader);
        }
      });
      final EndLocation endLocation = reader.readObject(RESPONSE_FIELDS[5], new ResponseReader.ObjectReader<EndLocation>() {
        @Override
        public EndLocation read(ResponseReader reader) {
          return endLocationFieldMapper.map(reader);
        }
      });
      // Counts are read as boxed Integer and can be null because these entries are optional.
      final Integer completedTaskCount = reader.readInt(RESPONSE_FIELDS[6]);
      final Integer problemCount = reader.readInt(RESPONSE_FIELDS[7]);
      final Integer additionalReportCount = reader.readInt(RESPONSE_FIELDS[8]);
      final Integer verificationPictureCount = reader.readInt(RESPONSE_FIELDS[9]);
      final Boolean hasNewFeedback = reader.readBoolean(RESPONSE_FIELDS[10]);
      // The last three entries are read as Double; a null in the response stays null.
      final Double bilableTime = reader.readDouble(RESPONSE_FIELDS[11]);
      final Double totalCost = reader.readDouble(RESPONSE_FIELDS[12]);
      final Double totalMileage = reader.readDouble(RESPONSE_FIELDS[13]);
      // Argument order must match the constructor's parameter order; several neighbours share a
      // type (four Integers, three Doubles), so a swap would still compile but put values in the
      // wrong fields.
      return new ProgressSummaryFields(__typename, id, actualStartTime, actualEndTime, startLocation, endLocation, completedTaskCount, problemCount, additionalReportCount, verificationPictureCount, hasNewFeedback, bilableTime, totalCost, totalMileage);
    }
  }
}
