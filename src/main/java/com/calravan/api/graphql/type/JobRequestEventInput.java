/*
 * Packages a job request event as a GraphQL input object with required event metadata, a required
 * JobRequestInput and an optional client mutation id. Here eventInput is a plain reference and not
 * an Input wrapper, so build() rejects it when it is missing and marshal always writes it. Both
 * nested objects are serialised by calling their own marshallers, and the mutation id is written
 * only when it is defined. equals and hashCode span all three fields, and the hash is cached after
 * the first call.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class JobRequestEventInput implements InputType {
  private final JobEventMetadataInput eventMetadataInput;

  /**
   * Required and not wrapped, so it cannot be sent as absent.
   */
  private final JobRequestInput eventInput;

  private final Input<String> clientMutationId;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private; instances made through Builder have already had both nested objects checked
   * for null.
   */
  JobRequestEventInput(JobEventMetadataInput eventMetadataInput, JobRequestInput eventInput,
      Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.eventInput = eventInput;
    this.clientMutationId = clientMutationId;
  }

  public JobEventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobRequestInput eventInput() {
    return this.eventInput;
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
        // Both nested objects are written unconditionally; build() has ensured neither is null, so
        // the marshaller() calls are not made on null.
        writer.writeObject("eventMetadataInput", JobRequestEventInput.this.eventMetadataInput.marshaller());
        writer.writeObject("eventInput", JobRequestEventInput.this.eventInput.marshaller());
        // Omitted when absent; if it was set through clientMutationId(null), it is written as an
        // explicit null.
        if (JobRequestEventInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", (String) JobRequestEventInput.this.clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // h starts at 1, and each field in order is multiplied in by 1000003 and then XORed with its
    // hash; the result is cached behind the flag, which is written after the value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= eventMetadataInput.hashCode();
      h *= 1000003;
      h ^= eventInput.hashCode();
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
    if (o instanceof JobRequestEventInput) {
      JobRequestEventInput that = (JobRequestEventInput) o;
      // Delegates to the nested objects' own equals, so two events are equal only if their
      // metadata and request inputs compare equal.
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.eventInput.equals(that.eventInput)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private JobEventMetadataInput eventMetadataInput;

    private JobRequestInput eventInput;

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder eventMetadataInput(JobEventMetadataInput eventMetadataInput) {
      this.eventMetadataInput = eventMetadataInput;
      return this;
    }

    public Builder eventInput(JobRequestInput eventInput) {
      // Not checked here; a missing value surfaces in build().
      this.eventInput = eventInput;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      // fromNullable marks the field defined even for null, so null is sent explicitly instead of
      // being omitted.
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Sets {@link Input} for clientMutationId.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Accepts Input.absent() to clear a previously set id; a null wrapper throws immediately.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public JobRequestEventInput build() {
      // Metadata is checked first, so when both objects are missing the error names
      // eventMetadataInput.
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(eventInput, "eventInput == null");
      return new JobRequestEventInput(eventMetadataInput, eventInput, clientMutationId);
    }
  }
}
