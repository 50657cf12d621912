/*
 * Carries the eleven fields of the taskFields GraphQL fragment and converts them between a
 * response and an immutable object: plain strings, a list of picture identifier strings, booleans,
 * two doubles, and ID and DATETIME custom scalars. Mapper reads each field from a ResponseReader
 * at its index in $responseFields and hands the values to the constructor in the same order.
 * marshaller() writes them back through those same entries, emitting list items one by one and
 * passing the custom scalars through writeCustom. toString and hashCode are computed once and
 * cached, so the object, including the list and date it holds, must not change after construction.
 */
package com.calravan.api.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CustomType;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskFields implements GraphqlFragment {
  /**
   * marshaller() and Mapper both use these entries by index, 0 to 10. Entries 1 (id) and 6
   * (completedOn) are custom-type fields that both sides cast to CustomTypeField, so building
   * either with a different factory method breaks those casts. Only __typename is declared
   * non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("icon", "icon", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("notePictureIdentifiers", "notePictureIdentifiers", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("completedOn", "completedOn", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("centerX", "centerX", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("centerY", "centerY", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isOneOff", "isOneOff", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The fields are listed in the same order as $responseFields. Keep the text and the array in
   * step when adding or removing a field.
   */
  public static final String FRAGMENT_DEFINITION = "fragment taskFields on taskFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  icon\n"
      + "  note\n"
      + "  notePictureIdentifiers\n"
      + "  isComplete\n"
      + "  completedOn\n"
      + "  centerX\n"
      + "  centerY\n"
      + "  isOneOff\n"
      + "  title\n"
      + "}";

  final String __typename;

  final String id;

  final String icon;

  final String note;

  /**
   * The list is stored and returned exactly as the caller passed it. Callers must therefore not
   * mutate it once toString or hashCode has cached a value from it.
   */
  final List<String> notePictureIdentifiers;

  final Boolean isComplete;

  /**
   * The same rule applies to this Date, which is held and returned as given.
   */
  final Date completedOn;

  /**
   * These values are compared with Double.equals. Under it, NaN equals NaN, while 0.0 and -0.0 are
   * not equal.
   */
  final Double centerX;

  final Double centerY;

  final Boolean isOneOff;

  final String title;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public TaskFields(@NotNull String __typename, @Nullable String id, @Nullable String icon,
      @Nullable String note, @Nullable List<String> notePictureIdentifiers,
      @Nullable Boolean isComplete, @Nullable Date completedOn, @Nullable Double centerX,
      @Nullable Double centerY, @Nullable Boolean isOneOff, @Nullable String title) {
    // __typename is the only field required to be non-null. equals and hashCode depend on this
    // when they dereference it directly.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.icon = icon;
    this.note = note;
    this.notePictureIdentifiers = notePictureIdentifiers;
    this.isComplete = isComplete;
    this.completedOn = completedOn;
    this.centerX = centerX;
    this.centerY = centerY;
    this.isOneOff = isOneOff;
    this.title = title;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable String id() {
    return this.id;
  }

  public @Nullable String icon() {
    return this.icon;
  }

  public @Nullable String note() {
    return this.note;
  }

  public @Nullable List<String> notePictureIdentifiers() {
    return this.notePictureIdentifiers;
  }

  public @Nullable Boolean isComplete() {
    return this.isComplete;
  }

  public @Nullable Date completedOn() {
    return this.completedOn;
  }

  public @Nullable Double centerX() {
    return this.centerX;
  }

  public @Nullable Double centerY() {
    return this.centerY;
  }

  public @Nullable Boolean isOneOff() {
    return this.isOneOff;
  }

  public @Nullable String title() {
    return this.title;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // id is written as the ID custom scalar through writeCustom rather than as a plain string,
        // matching how Mapper reads it.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], icon);
        writer.writeString($responseFields[3], note);
        // The writer hands the list to this ListWriter, which emits each element as a string in
        // list order. The cast relies on every element being a String, as the field's List<String>
        // type declares.
        writer.writeList($responseFields[4], notePictureIdentifiers, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeString((String) item);
            }
          }
        });
        writer.writeBoolean($responseFields[5], isComplete);
        // completedOn goes through the DATETIME custom scalar, so its written form is whatever
        // that scalar's handling produces from the Date.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], completedOn);
        writer.writeDouble($responseFields[7], centerX);
        writer.writeDouble($responseFields[8], centerY);
        writer.writeBoolean($responseFields[9], isOneOff);
        writer.writeString($responseFields[10], title);
      }
    };
  }

  @Override
  public String toString() {
    // The text is built on first call and reused afterwards. Two threads may both build it, and
    // their results are equal.
    if ($toString == null) {
      $toString = "TaskFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "icon=" + icon + ", "
        + "note=" + note + ", "
        + "notePictureIdentifiers=" + notePictureIdentifiers + ", "
        + "isComplete=" + isComplete + ", "
        + "completedOn=" + completedOn + ", "
        + "centerX=" + centerX + ", "
        + "centerY=" + centerY + ", "
        + "isOneOff=" + isOneOff + ", "
        + "title=" + title
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TaskFields) {
      TaskFields that = (TaskFields) o;
      // Null-aware comparison is applied to every field except __typename. Two lists match when
      // List.equals finds the same elements in the same order.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.icon == null) ? (that.icon == null) : this.icon.equals(that.icon))
       && ((this.note == null) ? (that.note == null) : this.note.equals(that.note))
       && ((this.notePictureIdentifiers == null) ? (that.notePictureIdentifiers == null) : this.notePictureIdentifiers.equals(that.notePictureIdentifiers))
       && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete))
       && ((this.completedOn == null) ? (that.completedOn == null) : this.completedOn.equals(that.completedOn))
       && ((this.centerX == null) ? (that.centerX == null) : this.centerX.equals(that.centerX))
       && ((this.centerY == null) ? (that.centerY == null) : this.centerY.equals(that.centerY))
       && ((this.isOneOff == null) ? (that.isOneOff == null) : this.isOneOff.equals(that.isOneOff))
       && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is multiplied in and XORed, in declaration order. Boolean fields contribute
      // 1231 for true, 1237 for false and 0 for null, so isComplete being null and being false
      // give different hashes. Every null field still triggers a multiply, which keeps field
      // positions distinct.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (icon == null) ? 0 : icon.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (notePictureIdentifiers == null) ? 0 : notePictureIdentifiers.hashCode();
      h *= 1000003;
      h ^= (isComplete == null) ? 0 : isComplete.hashCode();
      h *= 1000003;
      h ^= (completedOn == null) ? 0 : completedOn.hashCode();
      h *= 1000003;
      h ^= (centerX == null) ? 0 : centerX.hashCode();
      h *= 1000003;
      h ^= (centerY == null) ? 0 : centerY.hashCode();
      h *= 1000003;
      h ^= (isOneOff == null) ? 0 : isOneOff.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that sees the flag as true
      // also sees the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<TaskFields> {
    @Override
    public TaskFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The result of readCustomType is assigned to String, so the value produced for
      // CustomType.ID must be a String or the assignment fails with a ClassCastException.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String icon = reader.readString($responseFields[2]);
      final String note = reader.readString($responseFields[3]);
      // readList calls this ListReader once per element and reads each one as a string, keeping
      // the response's element order.
      final List<String> notePictureIdentifiers = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      final Boolean isComplete = reader.readBoolean($responseFields[5]);
      // The value here is assigned to Date, so the value produced for CustomType.DATETIME must be
      // a Date.
      final Date completedOn = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
      final Double centerX = reader.readDouble($responseFields[7]);
      final Double centerY = reader.readDouble($responseFields[8]);
      final Boolean isOneOff = reader.readBoolean($responseFields[9]);
      final String title = reader.readString($responseFields[10]);
      // The arguments must follow the constructor's parameter order. centerX/centerY and
      // isComplete/isOneOff share types, so swapping either pair would still compile.
      return new TaskFields(__typename, id, icon, note, notePictureIdentifiers, isComplete, completedOn, centerX, centerY, isOneOff, title);
    }
  }
}
