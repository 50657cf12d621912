/*
 * Holds a job problem's note, title, picture identifiers and severity as a GraphQL input object,
 * assembled through Builder and serialised by marshaller(). Optional fields are kept as Input
 * wrappers, so a field that is never set stays absent and is left out of the payload, while a
 * field set to null is written as an explicit null. The picture identifier list is the one
 * required field: build() rejects null, and marshal always writes it. equals and hashCode compare
 * the wrappers and the list, and the hash is computed once and then reused.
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
 * Represents a summary of a problem on a job.
 */
public final class JobProblemInput implements InputType {
  private final Input<String> note;

  private final Input<String> title;

  private final List<String> pictureIdentifiers;

  private final Input<Double> severity;

  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true; transient keeps it out of Java
   * serialisation.
   */
  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside this package must go through builder(); values are stored as
   * passed, including the caller's list reference.
   */
  JobProblemInput(Input<String> note, Input<String> title, List<String> pictureIdentifiers,
      Input<Double> severity) {
    this.note = note;
    this.title = title;
    this.pictureIdentifiers = pictureIdentifiers;
    this.severity = severity;
  }

  public String note() {
    // Returns null both when the note was never set and when it was set to null; only the Input
    // wrapper tells these apart.
    return this.note.value;
  }

  public String title() {
    return this.title.value;
  }

  public List<String> pictureIdentifiers() {
    return this.pictureIdentifiers;
  }

  public Double severity() {
    return this.severity.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Only defined fields are written, so an absent note is omitted from the object rather
        // than sent as null.
        if (JobProblemInput.this.note.defined) {
          writer.writeString("note", (String) JobProblemInput.this.note.value);
        }
        if (JobProblemInput.this.title.defined) {
          writer.writeString("title", (String) JobProblemInput.this.title.value);
        }
        // Written unconditionally because build() refuses a null list; an empty list produces an
        // empty array.
        writer.writeList("pictureIdentifiers", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : JobProblemInput.this.pictureIdentifiers) {
              listItemWriter.writeString($item);
            }
          }
        });
        if (JobProblemInput.this.severity.defined) {
          writer.writeDouble("severity", (Double) JobProblemInput.this.severity.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // The flag is written after $hashCode, and both are volatile, so a thread that sees the flag
    // true also sees the stored value.
    if (!$hashCodeMemoized) {
      // h starts at 1 and, for each field, is multiplied by 1000003 and then XORed with that
      // field's hash, so the first round yields 1000003 ^ note.hashCode(), and field order changes
      // the result.
      int h = 1;
      h *= 1000003;
      h ^= note.hashCode();
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= pictureIdentifiers.hashCode();
      h *= 1000003;
      h ^= severity.hashCode();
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
    if (o instanceof JobProblemInput) {
      JobProblemInput that = (JobProblemInput) o;
      return this.note.equals(that.note)
       && this.title.equals(that.title)
       && this.pictureIdentifiers.equals(that.pictureIdentifiers)
       && this.severity.equals(that.severity);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Defaults to absent so a field the caller never touches is skipped by marshal.
     */
    private Input<String> note = Input.absent();

    private Input<String> title = Input.absent();

    private List<String> pictureIdentifiers;

    private Input<Double> severity = Input.absent();

    Builder() {
    }

    public Builder note(String note) {
      // fromNullable marks the wrapper defined even for a null argument, so note(null) sends an
      // explicit null instead of omitting the field.
      this.note = Input.fromNullable(note);
      return this;
    }

    public Builder title(String title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder pictureIdentifiers(List<String> pictureIdentifiers) {
      this.pictureIdentifiers = pictureIdentifiers;
      return this;
    }

    public Builder severity(Double severity) {
      this.severity = Input.fromNullable(severity);
      return this;
    }

    public Builder noteInput(Input<String> note) {
      // The ...Input setters accept a prepared wrapper, letting a caller pass Input.absent() to
      // clear a field set earlier; a null wrapper throws immediately.
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public Builder titleInput(Input<String> title) {
      this.title = Utils.checkNotNull(title, "title == null");
      return this;
    }

    public Builder severityInput(Input<Double> severity) {
      this.severity = Utils.checkNotNull(severity, "severity == null");
      return this;
    }

    public JobProblemInput build() {
      // The list has no default, so leaving out pictureIdentifiers fails here rather than later in
      // marshal.
      Utils.checkNotNull(pictureIdentifiers, "pictureIdentifiers == null");
      return new JobProblemInput(note, title, pictureIdentifiers, severity);
    }
  }
}
