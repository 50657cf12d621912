/*
 * Carries one report entry, an optional note and an optional picture identifier, as a GraphQL
 * input object. Both fields are Input wrappers that start absent, so build() has nothing to check,
 * and an untouched builder yields an item whose marshaller writes no fields at all. Setting a
 * field to null through its plain setter marks it as defined, which makes marshal write an
 * explicit null. Equality and the cached hash cover both wrappers.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Represents a single item to put into the job report: a note and a picture identifier.
 */
public final class JobReportItemInput implements InputType {
  private final Input<String> note;

  private final Input<String> pictureIdentifier;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  JobReportItemInput(Input<String> note, Input<String> pictureIdentifier) {
    this.note = note;
    this.pictureIdentifier = pictureIdentifier;
  }

  public String note() {
    // Null whether the note was left unset or was set to null.
    return this.note.value;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // A field is written only when it is defined, so an item with both fields absent
        // serialises as an empty object.
        if (JobReportItemInput.this.note.defined) {
          writer.writeString("note", (String) JobReportItemInput.this.note.value);
        }
        if (JobReportItemInput.this.pictureIdentifier.defined) {
          writer.writeString("pictureIdentifier", (String) JobReportItemInput.this.pictureIdentifier.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // h starts at 1; it is multiplied by 1000003 and XORed with the note's hash, then the same is
    // done for pictureIdentifier. The flag is set after the value so the cache is read only once
    // it has been filled.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= note.hashCode();
      h *= 1000003;
      h ^= pictureIdentifier.hashCode();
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
    if (o instanceof JobReportItemInput) {
      JobReportItemInput that = (JobReportItemInput) o;
      return this.note.equals(that.note)
       && this.pictureIdentifier.equals(that.pictureIdentifier);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> note = Input.absent();

    private Input<String> pictureIdentifier = Input.absent();

    Builder() {
    }

    public Builder note(String note) {
      this.note = Input.fromNullable(note);
      return this;
    }

    public Builder pictureIdentifier(String pictureIdentifier) {
      // fromNullable marks the field defined even for null, so pictureIdentifier(null) sends an
      // explicit null.
      this.pictureIdentifier = Input.fromNullable(pictureIdentifier);
      return this;
    }

    public Builder noteInput(Input<String> note) {
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public Builder pictureIdentifierInput(Input<String> pictureIdentifier) {
      // Passing Input.absent() clears a value set earlier; a null wrapper throws immediately.
      this.pictureIdentifier = Utils.checkNotNull(pictureIdentifier, "pictureIdentifier == null");
      return this;
    }

    public JobReportItemInput build() {
      // With no required fields this never throws, even if no setter was called.
      return new JobReportItemInput(note, pictureIdentifier);
    }
  }
}
