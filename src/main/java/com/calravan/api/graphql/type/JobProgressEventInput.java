/*
 * Wraps a job progress event as a GraphQL input object with required event metadata, an optional
 * location and an optional client mutation id. Builder collects the values, build() checks that
 * metadata is present, and marshaller() nests the metadata and location by delegating to their own
 * marshallers. Optional values live in Input wrappers, so unset values are omitted from the
 * payload and values set to null are written as null. equals and hashCode cover all three fields,
 * and the hash is cached after its first use.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Input for a job progress event, with its metadata and location.
 */
public final class JobProgressEventInput implements InputType {
  private final JobEventMetadataInput eventMetadataInput;

  /**
   * Absent by default; when it is defined it may still hold null.
   */
  private final Input<JobLocationInput> eventInput;

  private final Input<String> clientMutationId;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  JobProgressEventInput(JobEventMetadataInput eventMetadataInput, Input<JobLocationInput> eventInput,
      Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.eventInput = eventInput;
    this.clientMutationId = clientMutationId;
  }

  public JobEventMetadataInput eventMetadataInput() {
    // Non-null for any instance produced by build().
    return this.eventMetadataInput;
  }

  public JobLocationInput eventInput() {
    // Null when the location was never set and also when it was set to null.
    return this.eventInput.value;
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
        // Written unconditionally, since build() rejects missing metadata; the nested fields come
        // from the metadata object's own marshaller.
        writer.writeObject("eventMetadataInput", JobProgressEventInput.this.eventMetadataInput.marshaller());
        if (JobProgressEventInput.this.eventInput.defined) {
          // A location that is defined but null is written as a null object; the null check avoids
          // calling marshaller() on null.
          writer.writeObject("eventInput", JobProgressEventInput.this.eventInput.value != null ? ((JobLocationInput) JobProgressEventInput.this.eventInput.value).marshaller() : null);
        }
        if (JobProgressEventInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", (String) JobProgressEventInput.this.clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Uses the same cached scheme: h starts at 1, then each field in order is multiplied in by
    // 1000003 and XORed with its hash; the flag is set after the value so a reader that sees it
    // true also reads the stored hash.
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
    if (o instanceof JobProgressEventInput) {
      JobProgressEventInput that = (JobProgressEventInput) o;
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.eventInput.equals(that.eventInput)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private JobEventMetadataInput eventMetadataInput;

    private Input<JobLocationInput> eventInput = Input.absent();

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder eventMetadataInput(JobEventMetadataInput eventMetadataInput) {
      // Not null-checked here; the check is deferred to build().
      this.eventMetadataInput = eventMetadataInput;
      return this;
    }

    public Builder eventInput(JobLocationInput eventInput) {
      // fromNullable marks the field defined even for null, so passing null sends an explicit null
      // location.
      this.eventInput = Input.fromNullable(eventInput);
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Sets {@link Input} for eventInput.
     */
    public Builder eventInputInput(Input<JobLocationInput> eventInput) {
      // Passing Input.absent() clears a location set earlier; a null wrapper throws at once.
      this.eventInput = Utils.checkNotNull(eventInput, "eventInput == null");
      return this;
    }

    /**
     * Sets {@link Input} for clientMutationId.
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public JobProgressEventInput build() {
      // Without metadata the object cannot be marshalled, so a missing value fails here with the
      // given message.
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      return new JobProgressEventInput(eventMetadataInput, eventInput, clientMutationId);
    }
  }
}
