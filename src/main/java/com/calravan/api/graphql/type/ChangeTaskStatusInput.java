/*
 * Packages the arguments for marking a task as completed or not and serializes them as GraphQL
 * input fields. Builder collects the values, and build checks the event metadata, job and task id
 * before calling the package-private constructor. isCompleted is a primitive and defaults to false
 * when never set. The marshaller writes the nested inputs through their own marshallers, the task
 * id as an ID custom scalar, the flag as a boolean, and the client mutation id only when defined.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class ChangeTaskStatusInput implements InputType {
  private final EventMetadataInput eventMetadataInput;

  private final JobProgressInput job;

  private final String taskId;

  /**
   * A primitive, so it is always written; there is no way to omit it from the request.
   */
  private final boolean isCompleted;

  private final Input<String> clientMutationId;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  ChangeTaskStatusInput(EventMetadataInput eventMetadataInput, JobProgressInput job,
      String taskId, boolean isCompleted, Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.job = job;
    this.taskId = taskId;
    this.isCompleted = isCompleted;
    this.clientMutationId = clientMutationId;
  }

  public EventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobProgressInput job() {
    return this.job;
  }

  public String taskId() {
    return this.taskId;
  }

  public boolean isCompleted() {
    return this.isCompleted;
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
        writer.writeObject("job", job.marshaller());
        // Sent as an ID custom scalar, so the writer converts it with the ID adapter rather than
        // writing a raw string.
        writer.writeCustom("taskId", CustomType.ID, taskId);
        writer.writeBoolean("isCompleted", isCompleted);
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
      h ^= eventMetadataInput.hashCode();
      h *= 1000003;
      h ^= job.hashCode();
      h *= 1000003;
      h ^= taskId.hashCode();
      h *= 1000003;
      // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping the flag changes the
      // hash even when every other field matches.
      h ^= Boolean.valueOf(isCompleted).hashCode();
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
    if (o instanceof ChangeTaskStatusInput) {
      ChangeTaskStatusInput that = (ChangeTaskStatusInput) o;
      // The required fields are compared without null checks because build guarantees them; the
      // flag is a primitive and is compared with ==.
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.job.equals(that.job)
       && this.taskId.equals(that.taskId)
       && this.isCompleted == that.isCompleted
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private EventMetadataInput eventMetadataInput;

    private JobProgressInput job;

    private String taskId;

    /**
     * Stays false unless isCompleted(true) is called, so build never fails on it and leaving out
     * the setter sends false.
     */
    private boolean isCompleted;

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

    public Builder taskId(String taskId) {
      this.taskId = taskId;
      return this;
    }

    public Builder isCompleted(boolean isCompleted) {
      this.isCompleted = isCompleted;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Takes the wrapper directly, which lets a caller pass an absent Input to clear a value set
      // earlier; a null wrapper throws.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public ChangeTaskStatusInput build() {
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(job, "job == null");
      Utils.checkNotNull(taskId, "taskId == null");
      return new ChangeTaskStatusInput(eventMetadataInput, job, taskId, isCompleted, clientMutationId);
    }
  }
}
