/*
 * Describes a task as a GraphQL input object: a required title plus an optional id, note, source
 * problem id and picture identifier list. Callers go through the nested Builder, whose build
 * rejects a missing title before calling the package-private constructor. The marshaller writes
 * title every time, writes each Input-wrapped field only when it is defined, and sends the two id
 * fields as the custom ID scalar. equals and hashCode cover all five fields, including the raw
 * title, which is why the title check in build matters. The hash is computed once and cached in
 * two transient fields.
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
 * Attributes for the Task input
 */
public final class TaskInput implements InputType {
  /**
   * Optional; once defined it is written as the custom ID scalar, not as a plain string.
   */
  private final Input<String> id;

  /**
   * name or summary of the task
   */
  private final String title;

  /**
   * a note describing or clarifying the task
   */
  private final Input<String> note;

  /**
   * Optional and wrapped like id, and written with the ID custom type.
   */
  private final Input<String> sourceProblemId;

  /**
   * Optional list; when it is defined and non-null, each entry is written as a string in list
   * order.
   */
  private final Input<List<String>> pictureIdentifiers;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  TaskInput(Input<String> id, String title, Input<String> note, Input<String> sourceProblemId,
      Input<List<String>> pictureIdentifiers) {
    this.id = id;
    this.title = title;
    this.note = note;
    this.sourceProblemId = sourceProblemId;
    this.pictureIdentifiers = pictureIdentifiers;
  }

  public String id() {
    return this.id.value;
  }

  /**
   * name or summary of the task
   */
  public String title() {
    return this.title;
  }

  /**
   * a note describing or clarifying the task
   */
  public String note() {
    return this.note.value;
  }

  public String sourceProblemId() {
    return this.sourceProblemId.value;
  }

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
        if (id.defined) {
          // The value goes through writeCustom with CustomType.ID, so it is written as the ID
          // scalar, and a defined null is written as null.
          writer.writeCustom("id", CustomType.ID, id.value != null ? id.value : null);
        }
        // Unlike the wrapped fields, title is written on every marshal with no defined check.
        writer.writeString("title", title);
        if (note.defined) {
          writer.writeString("note", note.value);
        }
        if (sourceProblemId.defined) {
          writer.writeCustom("sourceProblemId", CustomType.ID, sourceProblemId.value != null ? sourceProblemId.value : null);
        }
        if (pictureIdentifiers.defined) {
          writer.writeList("pictureIdentifiers", pictureIdentifiers.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // The callback reads the list when the writer invokes it, so the items written are
              // those present at serialization time.
              for (String $item : pictureIdentifiers.value) {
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
    // Five rounds of multiply by 1000003 and xor, in declaration order, with silent int overflow;
    // title.hashCode() throws on a null title, which build prevents.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= note.hashCode();
      h *= 1000003;
      h ^= sourceProblemId.hashCode();
      h *= 1000003;
      h ^= pictureIdentifiers.hashCode();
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
    if (o instanceof TaskInput) {
      TaskInput that = (TaskInput) o;
      // Compares the id, note, source problem and picture wrappers as Input objects, but compares
      // title as a plain string, which needs a non-null title on this side.
      return this.id.equals(that.id)
       && this.title.equals(that.title)
       && this.note.equals(that.note)
       && this.sourceProblemId.equals(that.sourceProblemId)
       && this.pictureIdentifiers.equals(that.pictureIdentifiers);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> id = Input.absent();

    /**
     * Starts as null rather than absent; there is no Input form for title, so it has to be set
     * through title() before build.
     */
    private String title;

    private Input<String> note = Input.absent();

    private Input<String> sourceProblemId = Input.absent();

    private Input<List<String>> pictureIdentifiers = Input.absent();

    Builder() {
    }

    public Builder id(String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * name or summary of the task
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * a note describing or clarifying the task
     */
    public Builder note(String note) {
      // Any call marks note defined, so note(null) sends an explicit null instead of leaving the
      // field out.
      this.note = Input.fromNullable(note);
      return this;
    }

    public Builder sourceProblemId(String sourceProblemId) {
      this.sourceProblemId = Input.fromNullable(sourceProblemId);
      return this;
    }

    public Builder pictureIdentifiers(List<String> pictureIdentifiers) {
      this.pictureIdentifiers = Input.fromNullable(pictureIdentifiers);
      return this;
    }

    /**
     * Replaces the whole wrapper, so Input.absent() removes a previously set id; a null wrapper
     * throws NullPointerException.
     */
    public Builder idInput(Input<String> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder noteInput(Input<String> note) {
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public Builder sourceProblemIdInput(Input<String> sourceProblemId) {
      this.sourceProblemId = Utils.checkNotNull(sourceProblemId, "sourceProblemId == null");
      return this;
    }

    public Builder pictureIdentifiersInput(Input<List<String>> pictureIdentifiers) {
      this.pictureIdentifiers = Utils.checkNotNull(pictureIdentifiers, "pictureIdentifiers == null");
      return this;
    }

    public TaskInput build() {
      // Throws NullPointerException with "title == null" when title was never set or was set to
      // null, so no TaskInput with a null title comes out of the builder.
      Utils.checkNotNull(title, "title == null");
      return new TaskInput(id, title, note, sourceProblemId, pictureIdentifiers);
    }
  }
}
