/*
 * Carries the arguments for submitting a verification picture and serializes them as GraphQL input
 * fields. Instances come from Builder, whose build checks that the event metadata, job and picture
 * identifier are set; the client mutation id stays optional through an Input wrapper. The
 * marshaller writes the two nested inputs through their own marshallers, then the identifier, then
 * the optional id only when it was defined.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class AddVerificationPictureInput implements InputType {
  private final EventMetadataInput eventMetadataInput;

  private final JobProgressInput job;

  private final String pictureIdentifier;

  /**
   * Input separates "not set" from "set to null". The builder starts it as absent, so the wrapper
   * itself is never null, which equals and hashCode rely on.
   */
  private final Input<String> clientMutationId;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private, so outside callers go through Builder.build, which supplies the non-null
   * guarantees the other methods assume.
   */
  AddVerificationPictureInput(EventMetadataInput eventMetadataInput, JobProgressInput job,
      String pictureIdentifier, Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.job = job;
    this.pictureIdentifier = pictureIdentifier;
    this.clientMutationId = clientMutationId;
  }

  public EventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobProgressInput job() {
    return this.job;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier;
  }

  /**
   * Returns null both when the id was never set and when it was set to null; only the wrapper's
   * defined flag, checked in marshal, tells the two apart.
   */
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
        writer.writeObject("eventMetadataInput", eventMetadataInput.marshaller());
        writer.writeObject("job", job.marshaller());
        writer.writeString("pictureIdentifier", pictureIdentifier);
        // Never calling clientMutationId leaves the wrapper absent, and the key is omitted.
        // Calling clientMutationId(null) makes it defined with a null value, so the key is written
        // with null.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // No null checks are needed: build rejects null for the three required fields, and the Input
      // wrapper is never null.
      h ^= eventMetadataInput.hashCode();
      h *= 1000003;
      h ^= job.hashCode();
      h *= 1000003;
      h ^= pictureIdentifier.hashCode();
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
    if (o instanceof AddVerificationPictureInput) {
      AddVerificationPictureInput that = (AddVerificationPictureInput) o;
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.job.equals(that.job)
       && this.pictureIdentifier.equals(that.pictureIdentifier)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private EventMetadataInput eventMetadataInput;

    private JobProgressInput job;

    private String pictureIdentifier;

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder eventMetadataInput(EventMetadataInput eventMetadataInput) {
      this.eventMetadataInput = eventMetadataInput;
      return this;
    }

    public Builder job(JobProgressInput job) {
      this.job = job;
      return this;
    }

    public Builder pictureIdentifier(String pictureIdentifier) {
      this.pictureIdentifier = pictureIdentifier;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Rejects a null wrapper. To send an explicit null, pass Input.fromNullable(null) instead.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public AddVerificationPictureInput build() {
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(job, "job == null");
      Utils.checkNotNull(pictureIdentifier, "pictureIdentifier == null");
      return new AddVerificationPictureInput(eventMetadataInput, job, pictureIdentifier, clientMutationId);
    }
  }
}
