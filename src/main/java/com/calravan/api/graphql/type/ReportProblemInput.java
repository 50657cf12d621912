/*
 * Carries the input for reporting a problem on a job: event metadata, job progress and a problem
 * description, all required, plus an optional client mutation id. build() rejects any missing
 * required part, so marshaller() can write the three nested objects through their own marshallers
 * with no checks. It adds the mutation id only when that id is defined. equals and hashCode cover
 * all four fields, and the hash is cached after the first call.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class ReportProblemInput implements InputType {
  private final EventMetadataInput eventMetadataInput;

  private final JobProgressInput job;

  /**
   * Required, so it is stored directly rather than in an Input wrapper.
   */
  private final JobProblemInput problem;

  /**
   * The only optional field; Input separates unset from explicit null.
   */
  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ReportProblemInput(EventMetadataInput eventMetadataInput, JobProgressInput job,
      JobProblemInput problem, Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.job = job;
    this.problem = problem;
    this.clientMutationId = clientMutationId;
  }

  public EventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobProgressInput job() {
    return this.job;
  }

  public JobProblemInput problem() {
    return this.problem;
  }

  /**
   * Returns null whether the id was never set or was set to null.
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
        writer.writeObject("problem", problem.marshaller());
        // An absent id is omitted, while an explicit null is sent as a null string.
        if (clientMutationId.defined) {
          writer.writeString("clientMutationId", clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Fields are combined in declaration order by multiplying by 1000003 and then XORing, so
      // swapping two field values changes the hash.
      int h = 1;
      h *= 1000003;
      h ^= eventMetadataInput.hashCode();
      h *= 1000003;
      h ^= job.hashCode();
      h *= 1000003;
      h ^= problem.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      // Stored before the flag; both fields are volatile, so a thread that sees the flag true
      // reads the finished value.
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
    if (o instanceof ReportProblemInput) {
      ReportProblemInput that = (ReportProblemInput) o;
      // Required fields are non-null, so equals calls them directly; a null argument fails
      // instanceof and returns false.
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.job.equals(that.job)
       && this.problem.equals(that.problem)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private EventMetadataInput eventMetadataInput;

    private JobProgressInput job;

    private JobProblemInput problem;

    /**
     * Starts absent, so an id that is never set is left out of the request.
     */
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

    public Builder problem(JobProblemInput problem) {
      this.problem = problem;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Sets the {@link Input} for {@link clientMutationId} from the Input object.<p/>
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Lets a caller pass a prepared Input such as Input.absent(); a null wrapper is rejected.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public ReportProblemInput build() {
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(job, "job == null");
      Utils.checkNotNull(problem, "problem == null");
      return new ReportProblemInput(eventMetadataInput, job, problem, clientMutationId);
    }
  }
}
