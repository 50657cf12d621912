/*
 * Describes one point of progress on a job as a GraphQL input object, with a required id and date
 * plus optional checklist, step, task and property identifiers. Builder gathers the values, and
 * build() refuses to continue without id and date. marshaller() then writes id and date as custom
 * scalars and writes each optional id only when it is defined. The Input wrappers separate an id
 * that was never set, which is left out, from one set to null, which is written as null. equals
 * and hashCode use all six fields, and the hash is computed once and cached.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

/**
 * Identifies the progress of a job.
 */
public final class JobProgressInput implements InputType {
  private final String id;

  /**
   * Stored as the caller's Date object and written through the DATETIME custom scalar.
   */
  private final Date date;

  private final Input<String> checklistId;

  private final Input<String> stepId;

  private final Input<String> taskId;

  private final Input<String> propertyId;

  /**
   * Cached hash, valid only after $hashCodeMemoized becomes true; excluded from Java
   * serialisation.
   */
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside this package must use Builder, whose build() has already
   * checked id and date.
   */
  JobProgressInput(String id, Date date, Input<String> checklistId, Input<String> stepId,
      Input<String> taskId, Input<String> propertyId) {
    this.id = id;
    this.date = date;
    this.checklistId = checklistId;
    this.stepId = stepId;
    this.taskId = taskId;
    this.propertyId = propertyId;
  }

  public String id() {
    return this.id;
  }

  public Date date() {
    // Returns the stored Date object itself.
    return this.date;
  }

  public String checklistId() {
    // Null both when the checklist id was never set and when it was set to null.
    return this.checklistId.value;
  }

  public String stepId() {
    return this.stepId.value;
  }

  public String taskId() {
    return this.taskId.value;
  }

  public String propertyId() {
    return this.propertyId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // writeCustom passes the value to whatever adapter is registered for the ID and DATETIME
        // scalar types, so the date's wire format is decided by that adapter and not by this
        // class.
        writer.writeCustom("id", CustomType.ID, JobProgressInput.this.id);
        writer.writeCustom("date", CustomType.DATETIME, JobProgressInput.this.date);
        // Each optional id is checked on its own, so any mix of the four may appear in the
        // payload.
        if (JobProgressInput.this.checklistId.defined) {
          writer.writeString("checklistId", (String) JobProgressInput.this.checklistId.value);
        }
        if (JobProgressInput.this.stepId.defined) {
          writer.writeString("stepId", (String) JobProgressInput.this.stepId.value);
        }
        if (JobProgressInput.this.taskId.defined) {
          writer.writeString("taskId", (String) JobProgressInput.this.taskId.value);
        }
        if (JobProgressInput.this.propertyId.defined) {
          writer.writeString("propertyId", (String) JobProgressInput.this.propertyId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // The multiply-then-XOR step runs six times, once per field in declaration order; h starts at
    // 1, so the first round gives 1000003 ^ id.hashCode(). The flag is set after the value is
    // stored.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= date.hashCode();
      h *= 1000003;
      h ^= checklistId.hashCode();
      h *= 1000003;
      h ^= stepId.hashCode();
      h *= 1000003;
      h ^= taskId.hashCode();
      h *= 1000003;
      h ^= propertyId.hashCode();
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
    if (o instanceof JobProgressInput) {
      JobProgressInput that = (JobProgressInput) o;
      // id and date are dereferenced directly; build() ensures neither is null, so these calls do
      // not throw for built instances.
      return this.id.equals(that.id)
       && this.date.equals(that.date)
       && this.checklistId.equals(that.checklistId)
       && this.stepId.equals(that.stepId)
       && this.taskId.equals(that.taskId)
       && this.propertyId.equals(that.propertyId);
    }
    return false;
  }

  public static final class Builder {
    /**
     * No default: it stays null until id() is called, and build() fails if it is still null.
     */
    private String id;

    private Date date;

    private Input<String> checklistId = Input.absent();

    private Input<String> stepId = Input.absent();

    private Input<String> taskId = Input.absent();

    private Input<String> propertyId = Input.absent();

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder date(Date date) {
      this.date = date;
      return this;
    }

    public Builder checklistId(String checklistId) {
      // fromNullable marks the field defined even for null, so checklistId(null) writes an
      // explicit null instead of omitting the field.
      this.checklistId = Input.fromNullable(checklistId);
      return this;
    }

    public Builder stepId(String stepId) {
      this.stepId = Input.fromNullable(stepId);
      return this;
    }

    public Builder taskId(String taskId) {
      this.taskId = Input.fromNullable(taskId);
      return this;
    }

    public Builder propertyId(String propertyId) {
      this.propertyId = Input.fromNullable(propertyId);
      return this;
    }

    /**
     * Sets {@link Input} for checklistId.
     */
    public Builder checklistIdInput(Input<String> checklistId) {
      // The Input setters let a caller pass Input.absent() to clear a field set earlier; a null
      // wrapper throws immediately.
      this.checklistId = Utils.checkNotNull(checklistId, "checklistId == null");
      return this;
    }

    /**
     * Sets {@link Input} for stepId.
     */
    public Builder stepIdInput(Input<String> stepId) {
      this.stepId = Utils.checkNotNull(stepId, "stepId == null");
      return this;
    }

    /**
     * Sets {@link Input} for taskId.
     */
    public Builder taskIdInput(Input<String> taskId) {
      this.taskId = Utils.checkNotNull(taskId, "taskId == null");
      return this;
    }

    /**
     * Sets {@link Input} for propertyId.
     */
    public Builder propertyIdInput(Input<String> propertyId) {
      this.propertyId = Utils.checkNotNull(propertyId, "propertyId == null");
      return this;
    }

    public JobProgressInput build() {
      // The checks run in order, so when both values are missing the error names id.
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(date, "date == null");
      return new JobProgressInput(id, date, checklistId, stepId, taskId, propertyId);
    }
  }
}
