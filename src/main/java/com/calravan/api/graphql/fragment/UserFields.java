/*
 * Carries nine fields of the userFields GraphQL fragment and converts them between a response and
 * an immutable object: two ID custom scalars and seven plain strings. Mapper reads each field from
 * a ResponseReader at its index in $responseFields and passes the values to the constructor.
 * marshaller() writes them back through the same entries, with id and profileId going through
 * writeCustom. toString and hashCode are computed on the first call and cached in transient
 * volatile fields, while equals compares all nine fields and treats null as a value.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserFields implements GraphqlFragment {
  /**
   * marshaller() and Mapper both address these entries by index. Entries 1 (id) and 2 (profileId)
   * are custom-type fields that both sides cast to CustomTypeField. Only __typename is declared
   * non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("profileId", "profileId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("countryCode", "countryCode", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The field list mirrors $responseFields in order. A field added here needs a matching array
   * entry, mapper read and marshaller write at the same index.
   */
  public static final String FRAGMENT_DEFINITION = "fragment userFields on userFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  profileId\n"
      + "  firstName\n"
      + "  lastName\n"
      + "  pictureIdentifier\n"
      + "  countryCode\n"
      + "  phoneNumber\n"
      + "  email\n"
      + "}";

  final String __typename;

  final String id;

  final String profileId;

  final String firstName;

  final String lastName;

  final String pictureIdentifier;

  final String countryCode;

  final String phoneNumber;

  final String email;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * The flag tells a legitimately computed hash of 0 apart from the default value of an unset
   * $hashCode.
   */
  private transient volatile boolean $hashCodeMemoized;

  public UserFields(@NotNull String __typename, @Nullable String id, @Nullable String profileId,
      @Nullable String firstName, @Nullable String lastName, @Nullable String pictureIdentifier,
      @Nullable String countryCode, @Nullable String phoneNumber, @Nullable String email) {
    // This check makes __typename the one guaranteed non-null field, which equals and hashCode
    // rely on.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.profileId = profileId;
    this.firstName = firstName;
    this.lastName = lastName;
    this.pictureIdentifier = pictureIdentifier;
    this.countryCode = countryCode;
    this.phoneNumber = phoneNumber;
    this.email = email;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable String id() {
    return this.id;
  }

  public @Nullable String profileId() {
    return this.profileId;
  }

  public @Nullable String firstName() {
    return this.firstName;
  }

  public @Nullable String lastName() {
    return this.lastName;
  }

  public @Nullable String pictureIdentifier() {
    return this.pictureIdentifier;
  }

  public @Nullable String countryCode() {
    return this.countryCode;
  }

  public @Nullable String phoneNumber() {
    return this.phoneNumber;
  }

  public @Nullable String email() {
    return this.email;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Both ID fields are written as custom scalars, mirroring the readCustomType calls in
        // Mapper.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], profileId);
        writer.writeString($responseFields[3], firstName);
        writer.writeString($responseFields[4], lastName);
        writer.writeString($responseFields[5], pictureIdentifier);
        writer.writeString($responseFields[6], countryCode);
        writer.writeString($responseFields[7], phoneNumber);
        writer.writeString($responseFields[8], email);
      }
    };
  }

  @Override
  public String toString() {
    // The cached text includes every field value as held, including phoneNumber and email.
    if ($toString == null) {
      $toString = "UserFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "profileId=" + profileId + ", "
        + "firstName=" + firstName + ", "
        + "lastName=" + lastName + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "countryCode=" + countryCode + ", "
        + "phoneNumber=" + phoneNumber + ", "
        + "email=" + email
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserFields) {
      UserFields that = (UserFields) o;
      // __typename is compared directly. Every other field matches only when both sides are null
      // or both are equal strings.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.profileId == null) ? (that.profileId == null) : this.profileId.equals(that.profileId))
       && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
       && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
       && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
       && ((this.countryCode == null) ? (that.countryCode == null) : this.countryCode.equals(that.countryCode))
       && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Worked case: a fragment whose only non-null field is __typename starts at 1 * 1000003 =
      // 1000003 and is XORed with the typename's hash. It then passes through eight more
      // multiplies by 1000003, each with an XOR of 0, so every null field still changes the
      // result, and int overflow wraps.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (profileId == null) ? 0 : profileId.hashCode();
      h *= 1000003;
      h ^= (firstName == null) ? 0 : firstName.hashCode();
      h *= 1000003;
      h ^= (lastName == null) ? 0 : lastName.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (countryCode == null) ? 0 : countryCode.hashCode();
      h *= 1000003;
      h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      // The hash is written before the volatile flag, so any reader that sees the flag as true
      // also sees this value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<UserFields> {
    @Override
    public UserFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The values produced for the ID custom type are assigned to String here and on the next
      // line, so they must be Strings or the assignment throws a ClassCastException.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String profileId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      final String firstName = reader.readString($responseFields[3]);
      final String lastName = reader.readString($responseFields[4]);
      final String pictureIdentifier = reader.readString($responseFields[5]);
      final String countryCode = reader.readString($responseFields[6]);
      final String phoneNumber = reader.readString($responseFields[7]);
      final String email = reader.readString($responseFields[8]);
      // Every argument after __typename is a String, so a swapped pair still compiles. Argument
      // positions must match the constructor's parameter order exactly.
      return new UserFields(__typename, id, profileId, firstName, lastName, pictureIdentifier, countryCode, phoneNumber, email);
    }
  }
}
