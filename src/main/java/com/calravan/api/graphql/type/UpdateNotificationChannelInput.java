/*
 * Wraps a nested NotificationChannelInput together with a clientMutationId as a GraphQL input
 * object. The nested Builder starts both fields absent, and build passes them to the
 * package-private constructor without checks. During marshalling the nested input is written by
 * handing its own marshaller to writeObject, so its fields are written inside this object's
 * notificationChannel entry. Undefined fields are left out, a defined null is written as null, and
 * equals and hashCode compare the Input wrappers, with the hash cached after its first
 * computation.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Update user notification setting input.
 */
public final class UpdateNotificationChannelInput implements InputType {
  /**
   * notification setting object
   */
  private final Input<NotificationChannelInput> notificationChannel;

  /**
   * Optional string; sent only when a builder setter has made it defined.
   */
  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  UpdateNotificationChannelInput(Input<NotificationChannelInput> notificationChannel,
      Input<String> clientMutationId) {
    this.notificationChannel = notificationChannel;
    this.clientMutationId = clientMutationId;
  }

  /**
   * notification setting object
   */
  public NotificationChannelInput notificationChannel() {
    return this.notificationChannel.value;
  }

  public String clientMutationId() {
    return this.clientMutationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (notificationChannel.defined) {
          // A non-null nested input contributes its own marshaller, so its fields are written as a
          // sub-object; a defined null is written as a null object.
          writer.writeObject("notificationChannel", notificationChannel.value != null ? notificationChannel.value.marshaller() : null);
        }
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Folds the two wrapper hashes: h = ((1 * 1000003) ^ notificationChannel) * 1000003 ^
    // clientMutationId, with int overflow wrapping.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= notificationChannel.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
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
    if (o instanceof UpdateNotificationChannelInput) {
      UpdateNotificationChannelInput that = (UpdateNotificationChannelInput) o;
      // Compares the nested input through its Input wrapper, so equality of the nested value
      // depends on NotificationChannelInput's own equals.
      return this.notificationChannel.equals(that.notificationChannel)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private Input<NotificationChannelInput> notificationChannel = Input.absent();

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    /**
     * notification setting object
     */
    public Builder notificationChannel(NotificationChannelInput notificationChannel) {
      // Marks the field defined even when given null, which makes marshal write
      // notificationChannel as an explicit null.
      this.notificationChannel = Input.fromNullable(notificationChannel);
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder notificationChannelInput(Input<NotificationChannelInput> notificationChannel) {
      this.notificationChannel = Utils.checkNotNull(notificationChannel, "notificationChannel == null");
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    /**
     * Both fields are optional, so build has nothing to check and never throws.
     */
    public UpdateNotificationChannelInput build() {
      return new UpdateNotificationChannelInput(notificationChannel, clientMutationId);
    }
  }
}
