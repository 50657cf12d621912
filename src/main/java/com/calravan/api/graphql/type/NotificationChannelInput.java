/*
 * Builds the GraphQL input for a notification channel, identified by a required id and carrying an
 * optional type, status and disabled flag. The Builder collects the values, and build() rejects a
 * null id. marshaller() writes id every time and writes each optional field only when its Input is
 * defined. equals and hashCode cover all four fields, and the hash is cached once computed.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class NotificationChannelInput implements InputType {
  private final String id;

  /**
   * The Input wrapper separates unset (omitted from the request) from set to null (sent as null).
   */
  private final Input<NotificationChannelType> type;

  private final Input<Integer> status;

  private final Input<Boolean> isDisabled;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  NotificationChannelInput(String id, Input<NotificationChannelType> type,
      Input<Integer> status, Input<Boolean> isDisabled) {
    this.id = id;
    this.type = type;
    this.status = status;
    this.isDisabled = isDisabled;
  }

  public String id() {
    return this.id;
  }

  public NotificationChannelType type() {
    return this.type.value;
  }

  public Integer status() {
    return this.status.value;
  }

  public Boolean isDisabled() {
    return this.isDisabled.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The id is written through the custom ID scalar type rather than as a plain string.
        writer.writeCustom("id", CustomType.ID, id);
        if (type.defined) {
          // The enum is sent as its raw string, so PUSH becomes "PUSH"; a defined null stays null
          // and rawValue() is never called on it.
          writer.writeString("type", type.value != null ? type.value.rawValue() : null);
        }
        if (status.defined) {
          writer.writeInt("status", status.value);
        }
        if (isDisabled.defined) {
          writer.writeBoolean("isDisabled", isDisabled.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Multiplies by 1000003 and XORs each field's hash in declaration order, the same scheme
      // used by the sibling input types.
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= status.hashCode();
      h *= 1000003;
      h ^= isDisabled.hashCode();
      // Stored before the flag, so a thread that sees the flag set reads the finished hash; a race
      // at worst computes it twice.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NotificationChannelInput) {
      NotificationChannelInput that = (NotificationChannelInput) o;
      // id is non-null for instances made by build(), so it is dereferenced without a check.
      return this.id.equals(that.id)
       && this.type.equals(that.type)
       && this.status.equals(that.status)
       && this.isDisabled.equals(that.isDisabled);
    }
    return false;
  }

  public static final class Builder {
    private String id;

    /**
     * The optional fields all start absent, so a builder with only id set marshals just the id.
     */
    private Input<NotificationChannelType> type = Input.absent();

    private Input<Integer> status = Input.absent();

    private Input<Boolean> isDisabled = Input.absent();

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * fromNullable(null) still counts as defined, so type(null) sends an explicit null type.
     */
    public Builder type(NotificationChannelType type) {
      this.type = Input.fromNullable(type);
      return this;
    }

    public Builder status(Integer status) {
      this.status = Input.fromNullable(status);
      return this;
    }

    public Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = Input.fromNullable(isDisabled);
      return this;
    }

    /**
     * Sets the {@link Input} for {@link type} from the Input object.<p/>
     */
    public Builder typeInput(Input<NotificationChannelType> type) {
      // Rejects a null wrapper, so type is never a null reference.
      this.type = Utils.checkNotNull(type, "type == null");
      return this;
    }

    /**
     * Sets the {@link Input} for {@link status} from the Input object.<p/>
     */
    public Builder statusInput(Input<Integer> status) {
      this.status = Utils.checkNotNull(status, "status == null");
      return this;
    }

    /**
     * Sets the {@link Input} for {@link isDisabled} from the Input object.<p/>
     */
    public Builder isDisabledInput(Input<Boolean> isDisabled) {
      this.isDisabled = Utils.checkNotNull(isDisabled, "isDisabled == null");
      return this;
    }

    public NotificationChannelInput build() {
      // id is the only required field.
      Utils.checkNotNull(id, "id == null");
      return new NotificationChannelInput(id, type, status, isDisabled);
    }
  }
}
