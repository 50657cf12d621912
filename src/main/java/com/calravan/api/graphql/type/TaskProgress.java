/*
 * Reports a task's completion state as a GraphQL input object with three optional fields: a task
 * id, a completed flag and a user timestamp. The nested Builder starts every field absent, and
 * build sets no required fields. The marshaller writes only the defined fields and sends the
 * timestamp through the DATETIME custom type rather than as a plain value. equals and hashCode
 * compare the Input wrappers, and the hash is cached after its first computation.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

public final class TaskProgress implements InputType {
  /**
   * the id of the Task
   */
  private final Input<String> id;

  /**
   * the task is completed or not
   */
  private final Input<Boolean> isCompleted;

  /**
   * the time when this task was actually completed or incompleted
   */
  private final Input<Date> userTimestamp;

  /**
   * Holds the memoized hash once it has been computed.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after the hash is stored; racing first calls compute identical values, because the
   * fields are final.
   */
  private transient volatile boolean $hashCodeMemoized;

  TaskProgress(Input<String> id, Input<Boolean> isCompleted, Input<Date> userTimestamp) {
    this.id = id;
    this.isCompleted = isCompleted;
    this.userTimestamp = userTimestamp;
  }

  /**
   * the id of the Task
   */
  public String id() {
    return this.id.value;
  }

  /**
   * the task is completed or not
   */
  public Boolean isCompleted() {
    return this.isCompleted.value;
  }

  /**
   * the time when this task was actually completed or incompleted
   */
  public Date userTimestamp() {
    return this.userTimestamp.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (id.defined) {
          writer.writeString("id", id.value);
        }
        if (isCompleted.defined) {
          // isCompleted is a boxed Boolean, so a defined null reaches writeBoolean as null and is
          // written as an explicit null.
          writer.writeBoolean("isCompleted", isCompleted.value);
        }
        if (userTimestamp.defined) {
          // The Date is handed to writeCustom with CustomType.DATETIME, which leaves its
          // conversion to whatever the writer uses for that custom type.
          writer.writeCustom("userTimestamp", CustomType.DATETIME, userTimestamp.value != null ? userTimestamp.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // h = ((((1 * 1000003) ^ id) * 1000003 ^ isCompleted) * 1000003) ^ userTimestamp, using each
    // wrapper's hash and letting int overflow wrap.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= isCompleted.hashCode();
      h *= 1000003;
      h ^= userTimestamp.hashCode();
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
    if (o instanceof TaskProgress) {
      TaskProgress that = (TaskProgress) o;
      return this.id.equals(that.id)
       && this.isCompleted.equals(that.isCompleted)
       && this.userTimestamp.equals(that.userTimestamp);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> id = Input.absent();

    private Input<Boolean> isCompleted = Input.absent();

    private Input<Date> userTimestamp = Input.absent();

    Builder() {
    }

    /**
     * the id of the Task
     */
    public Builder id(String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * the task is completed or not
     */
    public Builder isCompleted(Boolean isCompleted) {
      // Passing null still marks the field defined, so marshal sends isCompleted as null instead
      // of leaving it out.
      this.isCompleted = Input.fromNullable(isCompleted);
      return this;
    }

    /**
     * the time when this task was actually completed or incompleted
     */
    public Builder userTimestamp(Date userTimestamp) {
      this.userTimestamp = Input.fromNullable(userTimestamp);
      return this;
    }

    public Builder idInput(Input<String> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder isCompletedInput(Input<Boolean> isCompleted) {
      this.isCompleted = Utils.checkNotNull(isCompleted, "isCompleted == null");
      return this;
    }

    public Builder userTimestampInput(Input<Date> userTimestamp) {
      // Takes a prepared wrapper, so Input.absent() removes the field from the output; a null
      // wrapper throws NullPointerException.
      this.userTimestamp = Utils.checkNotNull(userTimestamp, "userTimestamp == null");
      return this;
    }

    public TaskProgress build() {
      // No required fields, so build never throws, and an instance with all three fields absent
      // marshals to an empty object.
      return new TaskProgress(id, isCompleted, userTimestamp);
    }
  }
}
