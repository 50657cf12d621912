/*
 * Holds the selections of notificationChannelData as an immutable value: __typename, an ID-typed
 * id, a type enum, an Integer status and a Boolean isDisabled. Mapper.map reads each field from a
 * ResponseReader by its $responseFields index and turns the type string into a
 * NotificationChannelType. marshaller() reverses this, writing the enum's raw string back out. All
 * fields except __typename are boxed or nullable, and equals, hashCode and toString treat null as
 * its own value. The hash and the string are each cached after first use.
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
import com.calravan.api.graphql.type.NotificationChannelType;

import java.util.Collections;

public class NotificationChannelData implements GraphqlFragment {
  /**
   * The type field is declared as a plain string here because it travels as text. Only the Java
   * side holds it as an enum, so the Mapper and marshaller convert at the boundary. Index 1 is a
   * custom-type field and must be cast back to CustomTypeField when read or written.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isDisabled", "isDisabled", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment notificationChannelData on NotificationChannel {\n"
      + "  __typename\n"
      + "  id\n"
      + "  type\n"
      + "  status\n"
      + "  isDisabled\n"
      + "}";

  final String __typename;

  final String id;

  /**
   * Null when the response had no type string. The Mapper skips the enum conversion in that case.
   */
  final NotificationChannelType type;

  final Integer status;

  final Boolean isDisabled;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public NotificationChannelData(String __typename, String id, NotificationChannelType type, Integer status, Boolean isDisabled) {
    // Only __typename must be present. Passing null for any other argument is allowed and is
    // reflected as null in the accessors.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.type = type;
    this.status = status;
    this.isDisabled = isDisabled;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public NotificationChannelType type() {
    return this.type;
  }

  public Integer status() {
    return this.status;
  }

  public Boolean isDisabled() {
    return this.isDisabled;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The array is typed as ResponseField, so the entry made by forCustomType has to be cast
        // to reach writeCustom. The id string is handed to the CustomType.ID adapter.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        // Writes the enum's rawValue rather than its Java name, so a null type is written as a
        // null string.
        writer.writeString($responseFields[2], type != null ? type.rawValue() : null);
        writer.writeInt($responseFields[3], status);
        writer.writeBoolean($responseFields[4], isDisabled);
      }
    };
  }

  @Override
  public String toString() {
    // The enum is printed through its own toString, not through rawValue.
    if ($toString == null) {
      $toString = "NotificationChannelData{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "status=" + status + ", "
        + "isDisabled=" + isDisabled
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationChannelData) {
      NotificationChannelData that = (NotificationChannelData) o;
      // The enum is compared with equals and status and isDisabled with their boxed equals, so an
      // Integer 0 and a null status are not equal.
      return this.__typename.equals(that.__typename)
        && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
        && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
        && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
        && ((this.isDisabled == null) ? (that.isDisabled == null) : this.isDisabled.equals(that.isDisabled));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A hash of exactly 0 is still cached thanks to the separate flag. Each of the five fields
    // goes through one multiply-by-1000003-then-XOR round, and a null contributes 0.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (type == null) ? 0 : type.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (isDisabled == null) ? 0 : isDisabled.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<NotificationChannelData> {
    @Override
    public NotificationChannelData map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readCustomType returns the value produced by the ID adapter, assigned here as a String.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String typeStr = reader.readString($responseFields[2]);
      final NotificationChannelType type;
      // Only a non-null string reaches safeValueOf, so an absent type stays null instead of being
      // converted.
      if (typeStr != null) {
        type = NotificationChannelType.safeValueOf(typeStr);
      } else {
        type = null;
      }
      // Boxed reads keep a missing status or isDisabled as null rather than 0 or false.
      final Integer status = reader.readInt($responseFields[3]);
      final Boolean isDisabled = reader.readBoolean($responseFields[4]);
      return new NotificationChannelData(__typename, id, type, status, isDisabled);
    }
  }
}
