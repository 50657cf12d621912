/*
 * Maps one cost entry of a GraphQL response to an immutable Java value and back. The static
 * $responseFields table describes the fifteen selected fields, Mapper reads them from a
 * ResponseReader into the constructor, and marshaller() writes them to a ResponseWriter. Both
 * directions address the table by fixed index, so FRAGMENT_DEFINITION, the table, Mapper and
 * marshaller() must keep the fields in the same order. toString() and hashCode() cache their
 * results in volatile fields after the first call, and equals() compares every field, treating
 * null as a value of its own.
 */
package com.calravan.api.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CostType;
import com.calravan.api.graphql.type.CustomType;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CostFields implements GraphqlFragment {
  /**
   * Query text for the fragment. Each field selected here needs an entry in $responseFields at the
   * position that Mapper and marshaller() use.
   */
  public static final String FRAGMENT_DEFINITION = "fragment costFields on costFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  checklistId\n"
      + "  checklistTitle\n"
      + "  stepId\n"
      + "  stepTitle\n"
      + "  taskId\n"
      + "  taskTitle\n"
      + "  note\n"
      + "  pictureIdentifiers\n"
      + "  date\n"
      + "  value\n"
      + "  type\n"
      + "  reporterId\n"
      + "  reporterRole\n"
      + "}";

  /**
   * Per-field metadata indexed 0 to 14 in selection order. The fourth argument marks a field
   * optional, so only __typename (false) is required. The ID and DATETIME entries are
   * custom-scalar fields, which is why Mapper and marshaller() cast them to
   * ResponseField.CustomTypeField.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("checklistId", "checklistId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("checklistTitle", "checklistTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("stepId", "stepId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("stepTitle", "stepTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("taskId", "taskId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("taskTitle", "taskTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("pictureIdentifiers", "pictureIdentifiers", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("value", "value", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("reporterId", "reporterId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("reporterRole", "reporterRole", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final String id;

  final String checklistId;

  final String checklistTitle;

  final String stepId;

  final String stepTitle;

  final String taskId;

  final String taskTitle;

  final String note;

  /**
   * Holds the list passed to the constructor as is, without copying it.
   */
  final List<String> pictureIdentifiers;

  final Date date;

  final Double value;

  /**
   * Enum form of the response's "type" string. It is converted from the string on read and turned
   * back into its rawValue() on write.
   */
  final CostType type;

  final String reporterId;

  final String reporterRole;

  /**
   * Caches for toString() and hashCode(). transient keeps them out of Java serialization, and
   * volatile makes a value written by one thread visible to the others.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Needed as a separate flag because 0 is a legitimate hash and so cannot mean "not computed
   * yet".
   */
  private transient volatile boolean $hashCodeMemoized;

  public CostFields(String __typename, String id,
      String checklistId, String checklistTitle,
      String stepId, String stepTitle,
      String taskId, String taskTitle, String note,
      List<String> pictureIdentifiers, Date date,
      Double value, CostType type, String reporterId,
      String reporterRole) {
    // __typename is the only field checked for null, which is why equals() and hashCode() call
    // methods on it directly.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.checklistId = checklistId;
    this.checklistTitle = checklistTitle;
    this.stepId = stepId;
    this.stepTitle = stepTitle;
    this.taskId = taskId;
    this.taskTitle = taskTitle;
    this.note = note;
    this.pictureIdentifiers = pictureIdentifiers;
    this.date = date;
    this.value = value;
    this.type = type;
    this.reporterId = reporterId;
    this.reporterRole = reporterRole;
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

  public String stepId() {
    return this.stepId;
  }

  public String stepTitle() {
    return this.stepTitle;
  }

  public String taskId() {
    return this.taskId;
  }

  public String taskTitle() {
    return this.taskTitle;
  }

  public String note() {
    return this.note;
  }

  public List<String> pictureIdentifiers() {
    return this.pictureIdentifiers;
  }

  public Date date() {
    return this.date;
  }

  public Double value() {
    return this.value;
  }

  public CostType type() {
    return this.type;
  }

  public String reporterId() {
    return this.reporterId;
  }

  public String reporterRole() {
    return this.reporterRole;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], checklistId);
        writer.writeString($responseFields[3], checklistTitle);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], stepId);
        writer.writeString($responseFields[5], stepTitle);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], taskId);
        writer.writeString($responseFields[7], taskTitle);
        writer.writeString($responseFields[8], note);
        // Each element is written as a string. The cast restores the element type that the raw
        // ListWriter signature drops.
        writer.writeList($responseFields[9], pictureIdentifiers, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (String item : (List<String>) items) {
              listItemWriter.writeString(item);
            }
          }
        });
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], date);
        writer.writeDouble($responseFields[11], value);
        // The enum is written as its raw string, and a null type is written as null.
        writer.writeString($responseFields[12], type != null ? type.rawValue() : null);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[13], reporterId);
        writer.writeString($responseFields[14], reporterRole);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and returned unchanged afterwards, so the string reflects the list
    // contents as they were at that moment.
    if ($toString == null) {
      $toString = "CostFields{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "checklistId=" + checklistId + ", "
          + "checklistTitle=" + checklistTitle + ", "
          + "stepId=" + stepId + ", "
          + "stepTitle=" + stepTitle + ", "
          + "taskId=" + taskId + ", "
          + "taskTitle=" + taskTitle + ", "
          + "note=" + note + ", "
          + "pictureIdentifiers=" + pictureIdentifiers + ", "
          + "date=" + date + ", "
          + "value=" + value + ", "
          + "type=" + type + ", "
          + "reporterId=" + reporterId + ", "
          + "reporterRole=" + reporterRole
          + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CostFields) {
      CostFields that = (CostFields) o;
      // __typename is compared directly because the constructor guarantees it is non-null. Every
      // other field matches when both sides are null or when equals() holds.
      return this.__typename.equals(that.__typename)
       && (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.checklistId == null ? that.checklistId == null : this.checklistId.equals(that.checklistId))
       && (this.checklistTitle == null ? that.checklistTitle == null : this.checklistTitle.equals(that.checklistTitle))
       && (this.stepId == null ? that.stepId == null : this.stepId.equals(that.stepId))
       && (this.stepTitle == null ? that.stepTitle == null : this.stepTitle.equals(that.stepTitle))
       && (this.taskId == null ? that.taskId == null : this.taskId.equals(that.taskId))
       && (this.taskTitle == null ? that.taskTitle == null : this.taskTitle.equals(that.taskTitle))
       && (this.note == null ? that.note == null : this.note.equals(that.note))
       && (this.pictureIdentifiers == null ? that.pictureIdentifiers == null : this.pictureIdentifiers.equals(that.pictureIdentifiers))
       && (this.date == null ? that.date == null : this.date.equals(that.date))
       && (this.value == null ? that.value == null : this.value.equals(that.value))
       && (this.type == null ? that.type == null : this.type.equals(that.type))
       && (this.reporterId == null ? that.reporterId == null : this.reporterId.equals(that.reporterId))
       && (this.reporterRole == null ? that.reporterRole == null : this.reporterRole.equals(that.reporterRole));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the field hashes in declaration order: multiply by 1000003, then XOR the next field's
    // hash, with null contributing 0. For example, h goes from 1 to 1000003, is XORed with the
    // __typename hash, and each later multiplication wraps on int overflow. The same fields as in
    // equals() are used, so equal objects get equal hashes.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (checklistId == null) ? 0 : checklistId.hashCode();
      h *= 1000003;
      h ^= (checklistTitle == null) ? 0 : checklistTitle.hashCode();
      h *= 1000003;
      h ^= (stepId == null) ? 0 : stepId.hashCode();
      h *= 1000003;
      h ^= (stepTitle == null) ? 0 : stepTitle.hashCode();
      h *= 1000003;
      h ^= (taskId == null) ? 0 : taskId.hashCode();
      h *= 1000003;
      h ^= (taskTitle == null) ? 0 : taskTitle.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifiers == null) ? 0 : pictureIdentifiers.hashCode();
      h *= 1000003;
      h ^= (date == null) ? 0 : date.hashCode();
      h *= 1000003;
      h ^= (value == null) ? 0 : value.hashCode();
      h *= 1000003;
      h ^= (type == null) ? 0 : type.hashCode();
      h *= 1000003;
      h ^= (reporterId == null) ? 0 : reporterId.hashCode();
      h *= 1000003;
      h ^= (reporterRole == null) ? 0 : reporterRole.hashCode();
      // The hash is stored before the flag is set. Because both fields are volatile, a thread that
      // sees the flag as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a CostFields by reading each $responseFields entry in index order and passing the
   * values to the constructor in that same order.
   */
  public static final class Mapper implements ResponseFieldMapper<CostFields> {
    @Override
    public CostFields map(ResponseReader reader) {
      // If this reads null, construction fails at the constructor's null check.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String checklistId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      final String checklistTitle = reader.readString($responseFields[3]);
      final String stepId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final String stepTitle = reader.readString($responseFields[5]);
      final String taskId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
      final String taskTitle = reader.readString($responseFields[7]);
      final String note = reader.readString($responseFields[8]);
      // Each list element is read as a plain string.
      final List<String> pictureIdentifiers = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      final Date date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
      final Double value = reader.readDouble($responseFields[11]);
      final CostType type;
      // The raw string is read first so that a null value becomes a null type rather than being
      // passed to CostType.safeValueOf.
      String typeStr = reader.readString($responseFields[12]);
      type = typeStr != null ? CostType.safeValueOf(typeStr) : null;
      final String reporterId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[13]);
      final String reporterRole = reader.readString($responseFields[14]);
      return new CostFields(__typename, id, checklistId, checklistTitle, stepId, stepTitle, taskId, taskTitle, note, pictureIdentifiers, date, value, type, reporterId, reporterRole);
    }
  }
}
