/*
 * Gathers the payload for reporting extra information on a job: event metadata, job progress and a
 * list of report items, plus an optional client mutation id. The builder checks that the three
 * required parts are non-null. marshaller() writes each nested input through that input's own
 * marshaller, writes the list item by item, and writes the mutation id only when it is defined.
 * equals and hashCode compare all four fields, and the hash is computed once and cached.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class ReportAdditionalInformationInput implements InputType {
  private final EventMetadataInput eventMetadataInput;

  private final JobProgressInput job;

  /**
   * Kept by reference with no copy, so changes made to the list after build() show up in what
   * marshal writes.
   */
  private final List<JobReportItemInput> report;

  private final Input<String> clientMutationId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ReportAdditionalInformationInput(EventMetadataInput eventMetadataInput, JobProgressInput job,
      List<JobReportItemInput> report, Input<String> clientMutationId) {
    this.eventMetadataInput = eventMetadataInput;
    this.job = job;
    this.report = report;
    this.clientMutationId = clientMutationId;
  }

  public EventMetadataInput eventMetadataInput() {
    return this.eventMetadataInput;
  }

  public JobProgressInput job() {
    return this.job;
  }

  public List<JobReportItemInput> report() {
    return this.report;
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
        // Nested inputs are written by their own marshallers, so their own optional-field rules
        // apply inside these objects.
        writer.writeObject("eventMetadataInput", eventMetadataInput.marshaller());
        writer.writeObject("job", job.marshaller());
        // The writer calls back into this ListWriter; an empty list produces an empty GraphQL
        // list, and null items become null entries rather than being dropped.
        writer.writeList("report", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (JobReportItemInput $item : report) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Left out of the request when never set; a defined null is sent as null.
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
      // List.hashCode depends on every element in order, so equal lists of items give equal
      // hashes.
      h ^= report.hashCode();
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
    if (o instanceof ReportAdditionalInformationInput) {
      ReportAdditionalInformationInput that = (ReportAdditionalInformationInput) o;
      return this.eventMetadataInput.equals(that.eventMetadataInput)
       && this.job.equals(that.job)
       && this.report.equals(that.report)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private EventMetadataInput eventMetadataInput;

    private JobProgressInput job;

    private List<JobReportItemInput> report;

    /**
     * The only optional field, and it starts absent.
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

    public Builder report(List<JobReportItemInput> report) {
      this.report = report;
      return this;
    }

    /**
     * fromNullable marks even a null as defined, so clientMutationId(null) sends an explicit null.
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * Sets the {@link Input} for {@link clientMutationId} from the Input object.<p/>
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public ReportAdditionalInformationInput build() {
      // All three nested values are required; a missing one fails here with the given message
      // rather than later inside marshal.
      Utils.checkNotNull(eventMetadataInput, "eventMetadataInput == null");
      Utils.checkNotNull(job, "job == null");
      Utils.checkNotNull(report, "report == null");
      return new ReportAdditionalInformationInput(eventMetadataInput, job, report, clientMutationId);
    }
  }
}
