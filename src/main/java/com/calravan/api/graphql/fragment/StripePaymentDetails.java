/*
 * Holds one payment record read from a GraphQL response: its type name, id, status text, date and
 * amount. The nested Mapper reads the five fields by index from $responseFields, and marshaller()
 * writes them back in the same order. paymentDate goes through the DATETIME custom type in both
 * directions, so converting it depends on the adapter for that type. toString and hashCode are
 * computed on first use and cached in volatile fields.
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

public class StripePaymentDetails implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION =
      "fragment StripePaymentDetails on StripePaymentDetails {\n"
          + "  __typename\n"
          + "  id\n"
          + "  paymentStatus\n"
          + "  paymentDate\n"
          + "  paymentAmount\n"
          + "}";

  /**
   * Index order shared by marshaller() and Mapper: 0 is __typename (the only non-optional entry),
   * 1 is id, 2 is paymentStatus, 3 is paymentDate and 4 is paymentAmount. id is handled here as a
   * plain string, not a custom type.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("paymentStatus", "paymentStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("paymentDate", "paymentDate", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("paymentAmount", "paymentAmount", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final String id;

  final String paymentStatus;

  /**
   * Compared and hashed through Date.equals and Date.hashCode, which both depend only on the
   * millisecond value.
   */
  final Date paymentDate;

  /**
   * Compared through Double.equals, so NaN equals NaN, while 0.0 and -0.0 are unequal and hash
   * differently.
   */
  final Double paymentAmount;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public StripePaymentDetails(String __typename, String id, String paymentStatus, Date paymentDate, Double paymentAmount) {
    // Throws if __typename is null; all other fields may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.paymentStatus = paymentStatus;
    this.paymentDate = paymentDate;
    this.paymentAmount = paymentAmount;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return id;
  }

  public String paymentStatus() {
    return paymentStatus;
  }

  public Date paymentDate() {
    return paymentDate;
  }

  public Double paymentAmount() {
    return paymentAmount;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], paymentStatus);
        // The DATETIME custom type's adapter turns the Date into its response form.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], paymentDate);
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
        + "paymentStatus=" + paymentStatus + ", "
        + "paymentDate=" + paymentDate + ", "
        + "paymentAmount=" + paymentAmount
        + "}";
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
      // __typename is non-null by construction, so it is compared directly; the other four fields
      // treat two nulls as equal.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.paymentStatus == null) ? (that.paymentStatus == null) : this.paymentStatus.equals(that.paymentStatus))
       && ((this.paymentDate == null) ? (that.paymentDate == null) : this.paymentDate.equals(that.paymentDate))
       && ((this.paymentAmount == null) ? (that.paymentAmount == null) : this.paymentAmount.equals(that.paymentAmount));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Same fold as the other fragments: multiply by 1000003, then XOR each field's hash, with 0
      // for null. Example: __typename "a" (hash 97) gives 1000003 ^ 97 = 999970 after the first
      // field.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (paymentStatus == null) ? 0 : paymentStatus.hashCode();
      h *= 1000003;
      h ^= (paymentDate == null) ? 0 : paymentDate.hashCode();
      h *= 1000003;
      h ^= (paymentAmount == null) ? 0 : paymentAmount.hashCode();
      // The value is stored before the volatile flag, so readers that see the flag also see the
      // hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<StripePaymentDetails> {
    @Override
    public StripePaymentDetails map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String paymentStatus = reader.readString($responseFields[2]);
      // Read through the DATETIME custom type adapter, mirroring writeCustom in marshaller().
      final Date paymentDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
      final Double paymentAmount = reader.readDouble($responseFields[4]);
      return new StripePaymentDetails(__typename, id, paymentStatus, paymentDate, paymentAmount);
    }
  }
}
