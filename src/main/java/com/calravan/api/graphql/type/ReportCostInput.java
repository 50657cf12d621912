/*
 * Carries the input for reporting a job cost: required event metadata and job progress, an
 * optional cost object, and an optional client mutation id. The Builder gathers the values, and
 * build() enforces the two required objects. marshaller() hands nested objects to their own
 * marshallers and writes the optional ones only when defined. equals and hashCode span all four
 * fields, and the hash is computed once and cached in the two volatile fields.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class ReportCostInput implements InputType {
  private final EventMetadataInput eventMetadataInput;

  private final JobProgressInput jobProgressInput;

  /**
   * Unlike the other nested inputs, this one is optional, so it is wrapped in Input to keep unset
   * (omitted) apart from explicit null (sent as null).
   */
  private final Input<JobCostInput> jobCostInput;

  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ReportCostInput(EventMetadataInput eventMetadataInput, JobProgressInput jobProgressInput,
      Input<JobCostInput> jobCostInput, Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.jobProgressInput = jobProgressInput;
    this.jobCostInput = jobCostInput;
    this.clientMutationId = clientMutationId;
  }

  public EventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobProgressInput jobProgressInput() {
    return this.jobProgressInput;
  }

  /**
   * Returns null both for an absent cost and for an explicit null; this getter cannot tell them
   * apart.
   */
  public JobCostInput jobCostInput() {
    return this.jobCostInput.value;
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
        writer.writeObject("eventMetadataInput", eventMetadataInput.marshaller());
        writer.writeObject("jobProgressInput", jobProgressInput.marshaller());
        // There are three cases: absent writes nothing, a defined null writes a null object
        // without calling marshaller() on it, and a value writes its nested fields.
        if (jobCostInput.defined) {
          writer.writeObject("jobCostInput", jobCostInput.value != null ? jobCostInput.value.marshaller() : null);
        }
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in its hash; after the
      // first field, h equals 1000003 ^ eventMetadataInput.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= eventMetadataInput.hashCode();
      h *= 1000003;
      h ^= jobProgressInput.hashCode();
      h *= 1000003;
      h ^= jobCostInput.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      // The hash is written before the flag, so a reader that sees the flag set also sees the
      // value.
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
    if (o instanceof ReportCostInput) {
      ReportCostInput that = (ReportCostInput) o;
      // Required fields are non-null for built instances, so they are dereferenced without checks.
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.jobProgressInput.equals(that.jobProgressInput)
       && this.jobCostInput.equals(that.jobCostInput)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private EventMetadataInput eventMetadataInput;

    private JobProgressInput jobProgressInput;

    private Input<JobCostInput> jobCostInput = Input.absent();

    private Input<String> clientMutationId = Input.absent();

    Builder() {
    }

    public Builder eventMetadataInput(EventMetadataInput eventMetadataInput) {
      this.eventMetadataInput = eventMetadataInput;
      return this;
    }

    public Builder jobProgressInput(JobProgressInput jobProgressInput) {
      this.jobProgressInput = jobProgressInput;
      return this;
    }

    /**
     * A null argument still yields a defined Input, which sends an explicit null cost.
     */
    public Builder jobCostInput(JobCostInput jobCostInput) {
      this.jobCostInput = Input.fromNullable(jobCostInput);
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Sets the {@link Input} for {@link jobCostInput} from the Input object.<p/>
     */
    public Builder jobCostInputInput(Input<JobCostInput> jobCostInput) {
      // Used to pass Input.absent() or another prepared Input; a null wrapper is rejected.
      this.jobCostInput = Utils.checkNotNull(jobCostInput, "jobCostInput == null");
      return this;
    }

    /**
     * Sets the {@link Input} for {@link clientMutationId} from the Input object.<p/>
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public ReportCostInput build() {
      // The two optional fields need no check here, because they default to absent and their
      // setters never store a null wrapper.
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(jobProgressInput, "jobProgressInput == null");
      return new ReportCostInput(eventMetadataInput, jobProgressInput, jobCostInput, clientMutationId);
    }
  }
}
