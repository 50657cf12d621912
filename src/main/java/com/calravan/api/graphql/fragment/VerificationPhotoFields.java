/*
 * Holds one verification photo record read from a GraphQL response and writes it back out as
 * response fields. The static field array drives both directions: Mapper reads each entry by array
 * index into locals and passes them to the constructor, and marshaller writes the same indices
 * back. The array order, the read order and the write order must therefore stay aligned. Only the
 * type name is required and every other value may be null. The string form and the hash are
 * computed once and cached, which relies on the fields not changing after construction.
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

public class VerificationPhotoFields implements GraphqlFragment {        
  
  /**
   * Other code in this class addresses these entries by position. Entries 1, 4 and 5 are custom
   * scalars and must stay CustomTypeField entries, because map and marshal cast them. The boolean
   * argument marks a field as optional, which matches the null-tolerant handling in equals and
   * hashCode.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    , ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.emptyList())
    , ResponseField.forString("stepTitle", "stepTitle", null, true, Collections.emptyList())
    , ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.emptyList())
    , ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, Collections.emptyList())
    , ResponseField.forCustomType("stepId", "stepId", null, true, CustomType.ID, Collections.emptyList())
  };


    /**
     * Query text for this selection set; its field list mirrors the entries of the response field
     * array above.
     */
    public static final String FRAGMENT_DEFINITION = "fragment verificationPhotoFields on verificationPhotoFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  stepTitle\n"
      + "  pictureIdentifier\n"
      + "  date\n"
      + "  stepId\n"
      + "}";










  final String __typename;

  final String id;

  final String stepTitle;

  final String pictureIdentifier;

  /**
   * The Date is held by reference, not copied. If a caller later changes that Date, equals sees
   * the new value, but the cached string and hash keep the old one.
   */
  final Date date;

  final String stepId;

  /**
   * Built lazily on the first toString call. If two threads race, they only repeat the same
   * computation.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because 0 is a valid hash result, so the cached value alone cannot
   * mark "not yet computed".
   */
  private transient volatile boolean $hashCodeMemoized;

  public VerificationPhotoFields (String __typename, String id, String stepTitle,
                                  String pictureIdentifier, Date date, String stepId) {
    // A null type name throws here, so a response missing __typename fails inside Mapper.map.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.stepTitle = stepTitle;
    this.pictureIdentifier = pictureIdentifier;
    this.date = date;
    this.stepId = stepId;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
            return this.id;
        }

  public String stepTitle() {
            return this.stepTitle;
        }

  public String pictureIdentifier() {
            return this.pictureIdentifier;
        }

  public Date date() {
            return this.date;
        }

  public String stepId() {
            return this.stepId;
        }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], VerificationPhotoFields.this.__typename);
                    // Custom scalars go through writeCustom, so the writer converts the value with
                    // the adapter for CustomType.ID or CustomType.DATETIME instead of writing it
                    // raw.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], VerificationPhotoFields.this.id);
                    writer.writeString($responseFields[2], VerificationPhotoFields.this.stepTitle);
                    writer.writeString($responseFields[3], VerificationPhotoFields.this.pictureIdentifier);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], VerificationPhotoFields.this.date);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], VerificationPhotoFields.this.stepId);
                }
    };
        }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "VerificationPhotoFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "stepTitle=" + stepTitle + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "date=" + date + ", "
        + "stepId=" + stepId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VerificationPhotoFields) {
      VerificationPhotoFields that = (VerificationPhotoFields) o;
      // __typename is compared directly because the constructor guarantees it is non-null. The
      // other fields treat two nulls as equal, so two instances with the same type name and all
      // other fields null compare equal.
      return this.__typename.equals(that.__typename)
        && (this.id == null ? that.id == null : this.id.equals(that.id))
        && (this.stepTitle == null ? that.stepTitle == null : this.stepTitle.equals(that.stepTitle))
        && (this.pictureIdentifier == null ? that.pictureIdentifier == null : this.pictureIdentifier.equals(that.pictureIdentifier))
        && (this.date == null ? that.date == null : this.date.equals(that.date))
        && (this.stepId == null ? that.stepId == null : this.stepId.equals(that.stepId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each field is folded in by multiplying the running value, then XOR-ing the field's hash,
      // with null contributing 0. Field order therefore affects the result, and this must cover
      // the same fields that equals compares.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (stepTitle == null) ? 0 : stepTitle.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (date == null) ? 0 : date.hashCode();
      h *= 1000003;
      h ^= (stepId == null) ? 0 : stepId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<VerificationPhotoFields> {
    @Override
    public VerificationPhotoFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The cast assumes the ID adapter yields a String; any other result type throws
      // ClassCastException here.
      final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String stepTitle = reader.readString($responseFields[2]);
      final String pictureIdentifier = reader.readString($responseFields[3]);
      final Date date = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final String stepId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
      return new VerificationPhotoFields(__typename, id, stepTitle, pictureIdentifier, date, stepId);
    }
  }
}
