/*
 * Immutable GraphQL input for one cost entry of a job: a cost id, a cost kind, a numeric value, a
 * note and a list of picture identifiers, all optional. Each field is an Input wrapper that is
 * either absent, defined with null, or defined with a value, and marshal writes a field only when
 * it is defined. Callers can therefore choose between leaving a field out and sending an explicit
 * null. Builder starts all five as absent and build() checks nothing, so an untouched builder
 * yields an input that marshals to no fields at all.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Captures the cost information of a job
 **/
public final class JobCostInput implements InputType {
  private final Input<String> costId;

  private final Input<CostType> type;

  private final Input<Double> value;

  private final Input<String> note;

  private final Input<List<String>> pictureIdentifiers;

  /**
   * Cached hash, meaningful only after hashCodeMemoized is true; transient so it is not
   * serialized.
   */
  private transient volatile int hashCodeCache;

  private transient volatile boolean hashCodeMemoized;

  JobCostInput(Input<String> costId, Input<CostType> type, Input<Double> value,
      Input<String> note, Input<List<String>> pictureIdentifiers) {
    this.costId = costId;
    this.type = type;
    this.value = value;
    this.note = note;
    this.pictureIdentifiers = pictureIdentifiers;
  }

  /**
   * Returns the wrapped value; null here can mean either never set or explicitly set to null,
   * which only the marshalled output distinguishes.
   */
  public String costId() {
    return this.costId.value;
  }

  public CostType type() {
    return this.type.value;
  }

  public Double value() {
    return this.value.value;
  }

  /**
   * Any comment associated to the cost
   */
  public String note() {
    return this.note.value;
  }

  /**
   * List of picture identifiers for the cost
   */
  public List<String> pictureIdentifiers() {
    return this.pictureIdentifiers.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (JobCostInput.this.costId.defined) {
          writer.writeString("costId", JobCostInput.this.costId.value);
        }
        if (JobCostInput.this.type.defined) {
          // A defined but null type is written as an explicit null; otherwise the raw string is
          // sent, for example MILEAGE becomes "MILEAGE".
          writer.writeString("type", JobCostInput.this.type.value != null ? JobCostInput.this.type.value.rawValue() : null);
        }
        if (JobCostInput.this.value.defined) {
          // Writes the wrapped Double as is, so a value set through value(null) goes out as an
          // explicit null.
          writer.writeDouble("value", JobCostInput.this.value.value);
        }
        if (JobCostInput.this.note.defined) {
          writer.writeString("note", JobCostInput.this.note.value);
        }
        if (JobCostInput.this.pictureIdentifiers.defined) {
          // A defined null list is written as null; otherwise the ListWriter emits one string item
          // per identifier.
          writer.writeList("pictureIdentifiers", JobCostInput.this.pictureIdentifiers.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Items are written in list order, for example ["p1", "p2"] produces two string
              // items p1 then p2.
              for (String $item : JobCostInput.this.pictureIdentifiers.value) {
                listItemWriter.writeString($item);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 (wrapping on overflow) and XORs in the next wrapper's
      // hash, in the order costId, type, value, note, pictureIdentifiers.
      h *= 1000003;
      h ^= costId.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= value.hashCode();
      h *= 1000003;
      h ^= note.hashCode();
      h *= 1000003;
      h ^= pictureIdentifiers.hashCode();
      hashCodeCache = h;
      hashCodeMemoized = true;
    }
    return hashCodeCache;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobCostInput) {
      JobCostInput that = (JobCostInput) o;
      // Compares the Input wrappers rather than their unwrapped values, all five in field order.
      return this.costId.equals(that.costId)
       && this.type.equals(that.type)
       && this.value.equals(that.value)
       && this.note.equals(that.note)
       && this.pictureIdentifiers.equals(that.pictureIdentifiers);
    }
    return false;
  }

  public static final class Builder {
    /**
     * All five wrappers start absent, so a field whose setter is never called is left out of the
     * marshalled input.
     */
    private Input<String> costId = Input.<String>absent();

    private Input<CostType> type = Input.<CostType>absent();

    private Input<Double> value = Input.<Double>absent();

    private Input<String> note = Input.<String>absent();

    private Input<List<String>> pictureIdentifiers = Input.<List<String>>absent();

    Builder() {
    }

    public Builder costId(String costId) {
      // fromNullable marks the Input defined even for null, so costId(null) makes marshal write an
      // explicit null for costId.
      this.costId = Input.<String>fromNullable(costId);
      return this;
    }

    public Builder type(CostType type) {
      this.type = Input.<CostType>fromNullable(type);
      return this;
    }

    public Builder value(Double value) {
      this.value = Input.<Double>fromNullable(value);
      return this;
    }

    /**
     * Any comment associated to the cost
     */
    public Builder note(String note) {
      this.note = Input.<String>fromNullable(note);
      return this;
    }

    /**
     * List of picture identifiers for the cost
     */
    public Builder pictureIdentifiers(List<String> pictureIdentifiers) {
      // The list reference is wrapped directly; the marshal loop reads its contents at write time.
      this.pictureIdentifiers = Input.<List<String>>fromNullable(pictureIdentifiers);
      return this;
    }

    public Builder costIdInput(Input<String> costId) {
      // Wrapper setters accept an Input as is, which lets callers reset a field to absent; a null
      // wrapper throws a NullPointerException.
      this.costId = Utils.checkNotNull(costId, "costId == null");
      return this;
    }

    public Builder typeInput(Input<CostType> type) {
      this.type = Utils.checkNotNull(type, "type == null");
      return this;
    }

    public Builder valueInput(Input<Double> value) {
      this.value = Utils.checkNotNull(value, "value == null");
      return this;
    }

    public Builder noteInput(Input<String> note) {
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public Builder pictureIdentifiersInput(Input<List<String>> pictureIdentifiers) {
      this.pictureIdentifiers = Utils.checkNotNull(pictureIdentifiers, "pictureIdentifiers == null");
      return this;
    }

    /**
     * No field is required, so build never fails; any combination of absent, null or set fields is
     * accepted.
     */
    public JobCostInput build() {
      return new JobCostInput(costId, type, value, note, pictureIdentifiers);
    }
  }
}
