/*
 * Holds the problemFields selection as an immutable value. It carries ten fields: __typename, an
 * ID, checklist and step text, title, note, a Double severity, a DATETIME date and a list of
 * picture identifier strings. Mapper.map pulls each field from a ResponseReader by its
 * $responseFields index, using custom-type reads for id and date and a per-item reader for the
 * list. marshaller() writes the same fields back in the same order. equals, hashCode and toString
 * include every field, and the hash and string are cached on first use.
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

public class ProblemFields implements GraphqlFragment {
  /**
   * Index positions 0 to 9 are shared with the marshaller and the Mapper. Entries 1 and 8 are
   * custom-type fields and must be cast back to CustomTypeField wherever they are used. Entry 9 is
   * a list whose items are read and written as strings.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("checklistId", "checklistId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("checklistTitle", "checklistTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("stepTitle", "stepTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("severity", "severity", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("pictureIdentifiers", "pictureIdentifiers", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment problemFields on problemFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  checklistId\n"
      + "  checklistTitle\n"
      + "  stepTitle\n"
      + "  title\n"
      + "  note\n"
      + "  severity\n"
      + "  date\n"
      + "  pictureIdentifiers\n"
      + "}";

  final String __typename;

  final String id;

  final String checklistId;

  final String checklistTitle;

  final String stepTitle;

  final String title;

  final String note;

  final Double severity;

  final Date date;

  /**
   * Holds whatever list reference the constructor received. A null list stays null.
   */
  final List<String> pictureIdentifiers;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * date and pictureIdentifiers are stored as the references passed in. Changing those objects
   * afterwards would leave the cached hash and string describing the old contents, so callers must
   * not alter them once the instance exists.
   */
  public ProblemFields(String __typename, String id, String checklistId, String checklistTitle, String stepTitle, String title, String note, Double severity, Date date, List<String> pictureIdentifiers) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.checklistId = checklistId;
    this.checklistTitle = checklistTitle;
    this.stepTitle = stepTitle;
    this.title = title;
    this.note = note;
    this.severity = severity;
    this.date = date;
    this.pictureIdentifiers = pictureIdentifiers;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String checklistId() {
    return this.checklistId;
  }

  public String checklistTitle() {
    return this.checklistTitle;
  }

  public String stepTitle() {
    return this.stepTitle;
  }

  public String title() {
    return this.title;
  }

  public String note() {
    return this.note;
  }

  public Double severity() {
    return this.severity;
  }

  public Date date() {
    return this.date;
  }

  public List<String> pictureIdentifiers() {
    return this.pictureIdentifiers;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The cast is needed because the array's static type is ResponseField. The id is passed
        // through the CustomType.ID adapter.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], checklistId);
        writer.writeString($responseFields[3], checklistTitle);
        writer.writeString($responseFields[4], stepTitle);
        writer.writeString($responseFields[5], title);
        writer.writeString($responseFields[6], note);
        // A null severity is passed through as null rather than written as 0.
        writer.writeDouble($responseFields[7], severity);
        // The Date goes through the adapter registered for CustomType.DATETIME, with the same cast
        // as for id.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], date);
        // The inline ListWriter is invoked with the list's items, and it writes each one as a
        // string.
        writer.writeList($responseFields[9], pictureIdentifiers, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // Each item is cast to String. A list holding any other type would fail here with
            // ClassCastException.
            for (Object item : items) {
              listItemWriter.writeString((String) item);
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // The date and the list are printed with their own toString, so the cached text reflects their
    // contents at the moment of the first call.
    if ($toString == null) {
      $toString = "ProblemFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "checklistId=" + checklistId + ", "
        + "checklistTitle=" + checklistTitle + ", "
        + "stepTitle=" + stepTitle + ", "
        + "title=" + title + ", "
        + "note=" + note + ", "
        + "severity=" + severity + ", "
        + "date=" + date + ", "
        + "pictureIdentifiers=" + pictureIdentifiers
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProblemFields) {
      ProblemFields that = (ProblemFields) o;
      // severity uses Double.equals, which treats NaN as equal to NaN and 0.0 as different from
      // -0.0. The list uses List.equals, so both order and elements must match.
      return this.__typename.equals(that.__typename)
        && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
        && ((this.checklistId == null) ? (that.checklistId == null) : this.checklistId.equals(that.checklistId))
        && ((this.checklistTitle == null) ? (that.checklistTitle == null) : this.checklistTitle.equals(that.checklistTitle))
        && ((this.stepTitle == null) ? (that.stepTitle == null) : this.stepTitle.equals(that.stepTitle))
        && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
        && ((this.note == null) ? (that.note == null) : this.note.equals(that.note))
        && ((this.severity == null) ? (that.severity == null) : this.severity.equals(that.severity))
        && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
        && ((this.pictureIdentifiers == null) ? (that.pictureIdentifiers == null) : this.pictureIdentifiers.equals(that.pictureIdentifiers));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The cache is guarded by a flag rather than a zero check, so a hash of 0 is not recomputed.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Ten rounds of multiply by 1000003 then XOR, one per field in declaration order. A null
      // field contributes 0, and int overflow wraps.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (checklistId == null) ? 0 : checklistId.hashCode();
      h *= 1000003;
      h ^= (checklistTitle == null) ? 0 : checklistTitle.hashCode();
      h *= 1000003;
      h ^= (stepTitle == null) ? 0 : stepTitle.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (severity == null) ? 0 : severity.hashCode();
      h *= 1000003;
      h ^= (date == null) ? 0 : date.hashCode();
      h *= 1000003;
      // List.hashCode depends on element order, matching the order-sensitive equals above.
      h ^= (pictureIdentifiers == null) ? 0 : pictureIdentifiers.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ProblemFields> {
    @Override
    public ProblemFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The ID adapter's result is assigned as a String. A mismatched adapter type would fail at
      // this assignment.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String checklistId = reader.readString($responseFields[2]);
      final String checklistTitle = reader.readString($responseFields[3]);
      final String stepTitle = reader.readString($responseFields[4]);
      final String title = reader.readString($responseFields[5]);
      final String note = reader.readString($responseFields[6]);
      final Double severity = reader.readDouble($responseFields[7]);
      // The DATETIME adapter's result is assigned as a java.util.Date.
      final Date date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
      // The ListReader is called once per element, and its results form the returned list.
      final List<String> pictureIdentifiers = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          // Each element is read as a plain string, mirroring writeString in the marshaller.
          return listItemReader.readString();
        }
      });
      return new ProblemFields(__typename, id, checklistId, checklistTitle, stepTitle, title, note, severity, date, pictureIdentifiers);
    }
  }
}
