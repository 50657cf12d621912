/*
 * Holds one job record from a GraphQL response, with its nested payment details, as an immutable
 * value that can be read from and written back to the response format. The nested Mapper reads
 * each entry of $responseFields in array order, turns the start-time string into a
 * JobStartTimeType, and hands the payment sub-object to StripePaymentDetails.Mapper; marshaller()
 * walks the same indexes to write the values out. Both directions depend on the index positions in
 * $responseFields, and StripePaymentDetails repeats this pattern for its own five fields. toString
 * and hashCode are computed once per instance and then cached.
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
import com.calravan.api.graphql.type.JobStartTimeType;

import java.util.Collections;
import java.util.Date;

public class JobFields implements GraphqlFragment {
  /**
   * Fragment query text kept as a constant; its selection lines up with the entries of
   * $responseFields, so a field added here also needs a table entry, a constructor parameter, and
   * a line in both the Mapper and the marshaller.
   */
  public static final String FRAGMENT_DEFINITION = "fragment jobFields on jobFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  title\n"
      + "  duration\n"
      + "  scheduledStartTime\n"
      + "  scheduledEndTime\n"
      + "  startTimeType\n"
      + "  jobType\n"
      + "  totalTaskCount\n"
      + "  totalChecklistCount\n"
      + "  totalVerificationPictureCount\n"
      + "  offeredPrice\n"
      + "  note\n"
      + "  sentOn\n"
      + "  isMarketplaceJob\n"
      + "  isProMarketplaceJob\n"
      + "  isMonetizedJob\n"
      + "  jobType\n"
      + "  stripePaymentDetails {\n"
      + "    __typename\n"
      + "    id\n"
      + "    paymentDate\n"
      + "    paymentStatus\n"
      + "    paymentAmount\n"
      + "  }\n"
      + "}";

  /**
   * Each entry gives response name, field name, no arguments, an optional flag and no conditions;
   * only __typename is marked non-optional. The marshaller writes and the Mapper reads by index (0
   * is __typename, 17 is stripePaymentDetails), so inserting or reordering an entry shifts every
   * later index and pairs values with the wrong fields in both directions. Entries 1, 4, 5 and 13
   * are custom-typed and are cast to CustomTypeField where used.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.emptyList()),
      ResponseField.forDouble("duration", "duration", null, true, Collections.emptyList()),
      ResponseField.forCustomType("scheduledStartTime", "scheduledStartTime", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("scheduledEndTime", "scheduledEndTime", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forString("startTimeType", "startTimeType", null, true, Collections.emptyList()),
      ResponseField.forString("jobType", "jobType", null, true, Collections.emptyList()),
      ResponseField.forInt("totalTaskCount", "totalTaskCount", null, true, Collections.emptyList()),
      ResponseField.forInt("totalChecklistCount", "totalChecklistCount", null, true, Collections.emptyList()),
      ResponseField.forInt("totalVerificationPictureCount", "totalVerificationPictureCount", null, true, Collections.emptyList()),
      ResponseField.forDouble("offeredPrice", "offeredPrice", null, true, Collections.emptyList()),
      ResponseField.forString("note", "note", null, true, Collections.emptyList()),
      ResponseField.forCustomType("sentOn", "sentOn", null, true, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forBoolean("isMarketplaceJob", "isMarketplaceJob", null, true, Collections.emptyList()),
      ResponseField.forBoolean("isProMarketplaceJob", "isProMarketplaceJob", null, true, Collections.emptyList()),
      ResponseField.forBoolean("isMonetizedJob", "isMonetizedJob", null, true, Collections.emptyList()),
      ResponseField.forObject("stripePaymentDetails", "stripePaymentDetails", null, true, Collections.emptyList())
  };

  /**
   * Never null: the constructor rejects null, and equals and hashCode call methods on it without a
   * null check.
   */
  final String __typename;

  final String id;

  final String title;

  final Double duration;

  final Date scheduledStartTime;

  final Date scheduledEndTime;

  /**
   * Held as the enum, though the response carries a string; the Mapper converts on read and the
   * marshaller writes rawValue() back.
   */
  final JobStartTimeType startTimeType;

  final String jobType;

  final Integer totalTaskCount;

  final Integer totalChecklistCount;

  final Integer totalVerificationPictureCount;

  final Double offeredPrice;

  final String note;

  final Date sentOn;

  final Boolean isMarketplaceJob;

  final Boolean isProMarketplaceJob;

  final Boolean isMonetizedJob;

  /**
   * Nested object, built by StripePaymentDetails.Mapper and written through its own marshaller;
   * may be null.
   */
  final StripePaymentDetails stripePaymentDetails;

  /**
   * Lazily built toString text; transient so it is not serialized, volatile so a value set by one
   * thread is seen by others. Two threads may both build it on first use, which only repeats the
   * same work from the same final field references.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because 0 is a possible hash and so cannot mark the cache as empty.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores each argument as given; every field except __typename may be null, and a null
   * __typename makes construction fail.
   */
  public JobFields(String __typename, String id, String title,
      Double duration, Date scheduledStartTime,
      Date scheduledEndTime, JobStartTimeType startTimeType,
      String jobType, Integer totalTaskCount,
      Integer totalChecklistCount, Integer totalVerificationPictureCount,
      Double offeredPrice, String note, Date sentOn,
      Boolean isMarketplaceJob, Boolean isProMarketplaceJob,
      Boolean isMonetizedJob, StripePaymentDetails stripePaymentDetails) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.title = title;
    this.duration = duration;
    this.scheduledStartTime = scheduledStartTime;
    this.scheduledEndTime = scheduledEndTime;
    this.startTimeType = startTimeType;
    this.jobType = jobType;
    this.totalTaskCount = totalTaskCount;
    this.totalChecklistCount = totalChecklistCount;
    this.totalVerificationPictureCount = totalVerificationPictureCount;
    this.offeredPrice = offeredPrice;
    this.note = note;
    this.sentOn = sentOn;
    this.isMarketplaceJob = isMarketplaceJob;
    this.isProMarketplaceJob = isProMarketplaceJob;
    this.isMonetizedJob = isMonetizedJob;
    this.stripePaymentDetails = stripePaymentDetails;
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

  public Double duration() {
    return this.duration;
  }

  public Date scheduledStartTime() {
    return this.scheduledStartTime;
  }

  public Date scheduledEndTime() {
    return this.scheduledEndTime;
  }

  public JobStartTimeType startTimeType() {
    return this.startTimeType;
  }

  public String jobType() {
    return this.jobType;
  }

  public Integer totalTaskCount() {
    return this.totalTaskCount;
  }

  public Integer totalChecklistCount() {
    return this.totalChecklistCount;
  }

  public Integer totalVerificationPictureCount() {
    return this.totalVerificationPictureCount;
  }

  public Double offeredPrice() {
    return this.offeredPrice;
  }

  public String note() {
    return this.note;
  }

  public Date sentOn() {
    return this.sentOn;
  }

  public Boolean isMarketplaceJob() {
    return this.isMarketplaceJob;
  }

  public Boolean isProMarketplaceJob() {
    return this.isProMarketplaceJob;
  }

  public Boolean isMonetizedJob() {
    return this.isMonetizedJob;
  }

  public StripePaymentDetails stripePaymentDetails() {
    return this.stripePaymentDetails;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Returns a callback that writes nothing until the library calls marshal, then writes each
    // field against the $responseFields entry at the same index, in array order.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], title);
        writer.writeDouble($responseFields[3], duration);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], scheduledStartTime);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], scheduledEndTime);
        // The enum goes out as its raw string; a null enum is written as null instead of calling
        // rawValue() on it.
        writer.writeString($responseFields[6], startTimeType != null ? startTimeType.rawValue() : null);
        writer.writeString($responseFields[7], jobType);
        writer.writeInt($responseFields[8], totalTaskCount);
        writer.writeInt($responseFields[9], totalChecklistCount);
        writer.writeInt($responseFields[10], totalVerificationPictureCount);
        writer.writeDouble($responseFields[11], offeredPrice);
        writer.writeString($responseFields[12], note);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], sentOn);
        writer.writeBoolean($responseFields[14], isMarketplaceJob);
        writer.writeBoolean($responseFields[15], isProMarketplaceJob);
        writer.writeBoolean($responseFields[16], isMonetizedJob);
        // The nested object is written by passing its own marshaller, so its fields follow
        // StripePaymentDetails.$responseFields; null passes through when absent.
        writer.writeObject($responseFields[17], stripePaymentDetails != null ? stripePaymentDetails.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and returned from the cache afterwards; the nested payment object
    // contributes its own cached toString.
    if ($toString == null) {
      $toString = "JobFields{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "duration=" + duration + ", "
          + "scheduledStartTime=" + scheduledStartTime + ", "
          + "scheduledEndTime=" + scheduledEndTime + ", "
          + "startTimeType=" + startTimeType + ", "
          + "jobType=" + jobType + ", "
          + "totalTaskCount=" + totalTaskCount + ", "
          + "totalChecklistCount=" + totalChecklistCount + ", "
          + "totalVerificationPictureCount=" + totalVerificationPictureCount + ", "
          + "offeredPrice=" + offeredPrice + ", "
          + "note=" + note + ", "
          + "sentOn=" + sentOn + ", "
          + "isMarketplaceJob=" + isMarketplaceJob + ", "
          + "isProMarketplaceJob=" + isProMarketplaceJob + ", "
          + "isMonetizedJob=" + isMonetizedJob + ", "
          + "stripePaymentDetails=" + stripePaymentDetails + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobFields) {
      JobFields that = (JobFields) o;
      // __typename is dereferenced directly because the constructor guarantees it is non-null;
      // every other field is compared null-safely, so two nulls match and a null against a value
      // does not. The nested payment object uses its own equals.
      return this.__typename.equals(that.__typename)
       && (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.title == null ? that.title == null : this.title.equals(that.title))
       && (this.duration == null ? that.duration == null : this.duration.equals(that.duration))
       && (this.scheduledStartTime == null ? that.scheduledStartTime == null : this.scheduledStartTime.equals(that.scheduledStartTime))
       && (this.scheduledEndTime == null ? that.scheduledEndTime == null : this.scheduledEndTime.equals(that.scheduledEndTime))
       && (this.startTimeType == null ? that.startTimeType == null : this.startTimeType.equals(that.startTimeType))
       && (this.jobType == null ? that.jobType == null : this.jobType.equals(that.jobType))
       && (this.totalTaskCount == null ? that.totalTaskCount == null : this.totalTaskCount.equals(that.totalTaskCount))
       && (this.totalChecklistCount == null ? that.totalChecklistCount == null : this.totalChecklistCount.equals(that.totalChecklistCount))
       && (this.totalVerificationPictureCount == null ? that.totalVerificationPictureCount == null : this.totalVerificationPictureCount.equals(that.totalVerificationPictureCount))
       && (this.offeredPrice == null ? that.offeredPrice == null : this.offeredPrice.equals(that.offeredPrice))
       && (this.note == null ? that.note == null : this.note.equals(that.note))
       && (this.sentOn == null ? that.sentOn == null : this.sentOn.equals(that.sentOn))
       && (this.isMarketplaceJob == null ? that.isMarketplaceJob == null : this.isMarketplaceJob.equals(that.isMarketplaceJob))
       && (this.isProMarketplaceJob == null ? that.isProMarketplaceJob == null : this.isProMarketplaceJob.equals(that.isProMarketplaceJob))
       && (this.isMonetizedJob == null ? that.isMonetizedJob == null : this.isMonetizedJob.equals(that.isMonetizedJob))
       && (this.stripePaymentDetails == null ? that.stripePaymentDetails == null : this.stripePaymentDetails.equals(that.stripePaymentDetails));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Folds the fields in declaration order: multiply the running value by 1000003, then XOR in
      // the field's hash, using 0 for null. For example, if only __typename is set and its hash is
      // t, the first two steps give 1000003 ^ t, and each of the 17 later null fields multiplies
      // by 1000003 and XORs 0. Int multiplication wraps on overflow, which keeps the result in
      // range. It uses the same fields as equals, so equal objects hash alike.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (duration == null) ? 0 : duration.hashCode();
      h *= 1000003;
      h ^= (scheduledStartTime == null) ? 0 : scheduledStartTime.hashCode();
      h *= 1000003;
      h ^= (scheduledEndTime == null) ? 0 : scheduledEndTime.hashCode();
      h *= 1000003;
      h ^= (startTimeType == null) ? 0 : startTimeType.hashCode();
      h *= 1000003;
      h ^= (jobType == null) ? 0 : jobType.hashCode();
      h *= 1000003;
      h ^= (totalTaskCount == null) ? 0 : totalTaskCount.hashCode();
      h *= 1000003;
      h ^= (totalChecklistCount == null) ? 0 : totalChecklistCount.hashCode();
      h *= 1000003;
      h ^= (totalVerificationPictureCount == null) ? 0 : totalVerificationPictureCount.hashCode();
      h *= 1000003;
      h ^= (offeredPrice == null) ? 0 : offeredPrice.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (sentOn == null) ? 0 : sentOn.hashCode();
      h *= 1000003;
      h ^= (isMarketplaceJob == null) ? 0 : isMarketplaceJob.hashCode();
      h *= 1000003;
      h ^= (isProMarketplaceJob == null) ? 0 : isProMarketplaceJob.hashCode();
      h *= 1000003;
      h ^= (isMonetizedJob == null) ? 0 : isMonetizedJob.hashCode();
      h *= 1000003;
      h ^= (stripePaymentDetails == null) ? 0 : stripePaymentDetails.hashCode();
      // The hash is stored before the flag; since both are volatile, a thread that sees the flag
      // as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a JobFields from a ResponseReader; the nested mapper is created once per Mapper and
   * reused for every stripePaymentDetails read.
   */
  public static final class Mapper implements ResponseFieldMapper<JobFields> {
    final StripePaymentDetails.Mapper stripePaymentDetailsFieldMapper = new StripePaymentDetails.Mapper();

    @Override
    public JobFields map(ResponseReader reader) {
      // A null __typename is not checked here; it fails in the JobFields constructor's non-null
      // check.
      final String __typename = reader.readString($responseFields[0]);
      // Read as a custom scalar (CustomType.ID) but held as a String.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      final Double duration = reader.readDouble($responseFields[3]);
      final Date scheduledStartTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final Date scheduledEndTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
      final JobStartTimeType startTimeType;
      // Read as a string first, and converted to the enum only when present, so a missing value
      // stays null without calling safeValueOf.
      String startTimeTypeStr = reader.readString($responseFields[6]);
      if (startTimeTypeStr != null) {
        startTimeType = JobStartTimeType.safeValueOf(startTimeTypeStr);
      } else {
        startTimeType = null;
      }
      final String jobType = reader.readString($responseFields[7]);
      final Integer totalTaskCount = reader.readInt($responseFields[8]);
      final Integer totalChecklistCount = reader.readInt($responseFields[9]);
      final Integer totalVerificationPictureCount = reader.readInt($responseFields[10]);
      final Double offeredPrice = reader.readDouble($responseFields[11]);
      final String note = reader.readString($responseFields[12]);
      final Date sentOn = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
      final Boolean isMarketplaceJob = reader.readBoolean($responseFields[14]);
      final Boolean isProMarketplaceJob = reader.readBoolean($responseFields[15]);
      final Boolean isMonetizedJob = reader.readBoolean($responseFields[16]);
      // The callback receives a ResponseReader for the nested object and delegates to the shared
      // nested mapper.
      final StripePaymentDetails stripePaymentDetails = reader.readObject($responseFields[17], new ResponseReader.ObjectReader<StripePaymentDetails>() {
        @Override
        public StripePaymentDetails read(ResponseReader reader) {
          return stripePaymentDetailsFieldMapper.map(reader);
        }
      });
      // Argument order must match the constructor; many parameters share a type (String, Double,
      // Integer, Boolean, Date), so a swap would still compile but mix up values.
      return new JobFields(__typename, id, title, duration, scheduledStartTime, scheduledEndTime, startTimeType, jobType, totalTaskCount, totalChecklistCount, totalVerificationPictureCount, offeredPrice, note, sentOn, isMarketplaceJob, isProMarketplaceJob, isMonetizedJob, stripePaymentDetails);
    }
  }

  /**
   * Payment details nested inside a job, built like the outer class: a field table indexed by its
   * marshaller and Mapper, null-safe equals, and cached toString and hashCode.
   */
  public static class StripePaymentDetails {
    /**
     * Indexed 0 to 4 by marshaller() and Mapper. Unlike the outer id, this id is a plain string
     * field; paymentDate is the only custom-typed entry, so only index 2 is cast.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("id", "id", null, true, Collections.emptyList()),
        ResponseField.forCustomType("paymentDate", "paymentDate", null, true, CustomType.DATETIME, Collections.emptyList()),
        ResponseField.forString("paymentStatus", "paymentStatus", null, true, Collections.emptyList()),
        ResponseField.forDouble("paymentAmount", "paymentAmount", null, true, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final Date paymentDate;

    final String paymentStatus;

    final Double paymentAmount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Needed because a computed hash may be 0.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; each payment field may be null.
     */
    public StripePaymentDetails(String __typename, String id,
        Date paymentDate, String paymentStatus, Double paymentAmount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.paymentDate = paymentDate;
      this.paymentStatus = paymentStatus;
      this.paymentAmount = paymentAmount;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Date paymentDate() {
      return this.paymentDate;
    }

    public String paymentStatus() {
      return this.paymentStatus;
    }

    public Double paymentAmount() {
      return this.paymentAmount;
    }

    /**
     * Not an override, unlike the outer marshaller(); the outer marshaller calls it to write this
     * object's fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], paymentDate);
          writer.writeString($responseFields[3], paymentStatus);
          writer.writeDouble($responseFields[4], paymentAmount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StripePaymentDetails{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "paymentDate=" + paymentDate + ", "
          + "paymentStatus=" + paymentStatus + ", "
          + "paymentAmount=" + paymentAmount + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StripePaymentDetails) {
        StripePaymentDetails that = (StripePaymentDetails) o;
        // Same null-safe comparison as the outer equals, over the five payment fields.
        return this.__typename.equals(that.__typename)
         && (this.id == null ? that.id == null : this.id.equals(that.id))
         && (this.paymentDate == null ? that.paymentDate == null : this.paymentDate.equals(that.paymentDate))
         && (this.paymentStatus == null ? that.paymentStatus == null : this.paymentStatus.equals(that.paymentStatus))
         && (this.paymentAmount == null ? that.paymentAmount == null : this.paymentAmount.equals(that.paymentAmount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-by-1000003-then-XOR fold as the outer hashCode, with five multiply steps
        // here instead of eighteen.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (paymentDate == null) ? 0 : paymentDate.hashCode();
        h *= 1000003;
        h ^= (paymentStatus == null) ? 0 : paymentStatus.hashCode();
        h *= 1000003;
        h ^= (paymentAmount == null) ? 0 : paymentAmount.hashCode();
        // Hash before flag, for the same visibility reason as in the outer class.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five payment fields by index; it holds no state, so the single instance kept by
     * JobFields.Mapper can be reused.
     */
    public static final class Mapper implements ResponseFieldMapper<StripePaymentDetails> {
      @Override
      public StripePaymentDetails map(ResponseReader reader) {
        // As in the outer Mapper, a null __typename surfaces as a failure in the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final Date paymentDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String paymentStatus = reader.readString($responseFields[3]);
        final Double paymentAmount = reader.readDouble($responseFields[4]);
        return new StripePaymentDetails(__typename, id, paymentDate, paymentStatus, paymentAmount);
      }
    }
  }
}
