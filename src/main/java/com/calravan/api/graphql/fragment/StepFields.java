/*
 * Holds one step's data as read from a GraphQL response and converts it in both directions. The
 * nested Mapper reads each field by its index in $responseFields and builds a StepFields.
 * marshaller() writes the same fields back through a ResponseWriter, in the same order and with
 * the same indices. Each entry of tasks is a Task, which carries its own __typename plus a
 * Fragments holder whose TaskFields is read and written through the library's fragment calls.
 * toString and hashCode are computed on first use and cached in volatile fields, which works
 * because every data field is final.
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
import java.util.List;

public class StepFields implements GraphqlFragment {
  /**
   * The tasks selection spreads taskFields, so any query document that includes this text must
   * also define the taskFields fragment for the spread to resolve.
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment stepFields on stepFields {\n"
          + "  __typename\n"
          + "  id\n"
          + "  pictureIdentifier\n"
          + "  note\n"
          + "  section\n"
          + "  title\n"
          + "  isComplete\n"
          + "  isVerificationRequired\n"
          + "  isVerificationComplete\n"
          + "  tasks {\n"
          + "    __typename\n"
          + "    ...taskFields\n"
          + "  }\n"
          + "  isOneOff\n"
          + "  incompleteTaskCount\n"
          + "  verificationPictureIdentifier\n"
          + "}";

  /**
   * Field descriptors shared by index between marshaller() and Mapper: 0 is __typename, 1 is id, 9
   * is tasks and 12 is verificationPictureIdentifier. Only index 0 passes false as the fourth
   * argument, marking it non-optional. Reordering entries without updating both index users would
   * pair values with the wrong field.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("section", "section", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isComplete", "isComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isVerificationRequired", "isVerificationRequired", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isVerificationComplete", "isVerificationComplete", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("tasks", "tasks", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isOneOff", "isOneOff", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("incompleteTaskCount", "incompleteTaskCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("verificationPictureIdentifier", "verificationPictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The only field the constructor null-checks; equals and hashCode dereference it without a null
   * test.
   */
  final String __typename;

  final String id;

  final String pictureIdentifier;

  final String note;

  final String section;

  final String title;

  final Boolean isComplete;

  final Boolean isVerificationRequired;

  final Boolean isVerificationComplete;

  /**
   * Each element wraps a TaskFields fragment; the constructor accepts null here as it does for
   * every field except __typename.
   */
  final List<Task> tasks;

  final Boolean isOneOff;

  final Integer incompleteTaskCount;

  final String verificationPictureIdentifier;

  /**
   * Built on the first toString call and reused afterwards; two threads may both build it, but
   * they produce equal strings.
   */
  private transient volatile String $toString;

  /**
   * Valid only once $hashCodeMemoized is true, since a computed hash may itself be 0.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public StepFields(String __typename, String id, String pictureIdentifier, String note, String section, String title, Boolean isComplete, Boolean isVerificationRequired, Boolean isVerificationComplete, List<Task> tasks, Boolean isOneOff, Integer incompleteTaskCount, String verificationPictureIdentifier) {
    // Throws with the given message if __typename is null; all other arguments may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.pictureIdentifier = pictureIdentifier;
    this.note = note;
    this.section = section;
    this.title = title;
    this.isComplete = isComplete;
    this.isVerificationRequired = isVerificationRequired;
    this.isVerificationComplete = isVerificationComplete;
    this.tasks = tasks;
    this.isOneOff = isOneOff;
    this.incompleteTaskCount = incompleteTaskCount;
    this.verificationPictureIdentifier = verificationPictureIdentifier;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return id;
  }

  public String pictureIdentifier() {
    return pictureIdentifier;
  }

  public String note() {
    return note;
  }

  public String section() {
    return section;
  }

  public String title() {
    return title;
  }

  public Boolean isComplete() {
    return isComplete;
  }

  public Boolean isVerificationRequired() {
    return isVerificationRequired;
  }

  public Boolean isVerificationComplete() {
    return isVerificationComplete;
  }

  public List<Task> tasks() {
    return tasks;
  }

  public Boolean isOneOff() {
    return isOneOff;
  }

  public Integer incompleteTaskCount() {
    return incompleteTaskCount;
  }

  public String verificationPictureIdentifier() {
    return verificationPictureIdentifier;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Writes fields in index order 0 to 12, matching the order in which Mapper reads them.
        writer.writeString($responseFields[0], __typename);
        // id goes through writeCustom so the adapter for the ID custom type renders it.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], pictureIdentifier);
        writer.writeString($responseFields[3], note);
        writer.writeString($responseFields[4], section);
        writer.writeString($responseFields[5], title);
        writer.writeBoolean($responseFields[6], isComplete);
        writer.writeBoolean($responseFields[7], isVerificationRequired);
        writer.writeBoolean($responseFields[8], isVerificationComplete);
        // The ListWriter hands each Task's own marshaller to the item writer, so every task is
        // written as a nested object holding its __typename and its fragment fields.
        writer.writeList($responseFields[9], tasks, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // The raw List parameter is cast back to List<Task>; this holds because the list
            // passed in is the tasks field itself.
            for (Task item : (List<Task>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        writer.writeBoolean($responseFields[10], isOneOff);
        writer.writeInt($responseFields[11], incompleteTaskCount);
        writer.writeString($responseFields[12], verificationPictureIdentifier);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "StepFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "note=" + note + ", "
        + "section=" + section + ", "
        + "title=" + title + ", "
        + "isComplete=" + isComplete + ", "
        + "isVerificationRequired=" + isVerificationRequired + ", "
        + "isVerificationComplete=" + isVerificationComplete + ", "
        + "tasks=" + tasks + ", "
        + "isOneOff=" + isOneOff + ", "
        + "incompleteTaskCount=" + incompleteTaskCount + ", "
        + "verificationPictureIdentifier=" + verificationPictureIdentifier
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StepFields) {
      StepFields that = (StepFields) o;
      // __typename is compared directly because the constructor guarantees it is non-null. Every
      // other field is compared null-safely: two nulls are equal, and null against a value is not.
      // tasks uses List.equals, which compares Task elements in order through Task.equals.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
       && ((this.note == null) ? (that.note == null) : this.note.equals(that.note))
       && ((this.section == null) ? (that.section == null) : this.section.equals(that.section))
       && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
       && ((this.isComplete == null) ? (that.isComplete == null) : this.isComplete.equals(that.isComplete))
       && ((this.isVerificationRequired == null) ? (that.isVerificationRequired == null) : this.isVerificationRequired.equals(that.isVerificationRequired))
       && ((this.isVerificationComplete == null) ? (that.isVerificationComplete == null) : this.isVerificationComplete.equals(that.isVerificationComplete))
       && ((this.tasks == null) ? (that.tasks == null) : this.tasks.equals(that.tasks))
       && ((this.isOneOff == null) ? (that.isOneOff == null) : this.isOneOff.equals(that.isOneOff))
       && ((this.incompleteTaskCount == null) ? (that.incompleteTaskCount == null) : this.incompleteTaskCount.equals(that.incompleteTaskCount))
       && ((this.verificationPictureIdentifier == null) ? (that.verificationPictureIdentifier == null) : this.verificationPictureIdentifier.equals(that.verificationPictureIdentifier));
    }
    // Also reached for null, since instanceof is false for null.
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1; for each field in declaration order, h is multiplied by 1000003 and then
      // XORed with the field's hash, using 0 for null. Example: with __typename "a" (hash 97), 1 *
      // 1000003 = 1000003, and 1000003 ^ 97 = 999970. Arithmetic wraps on int overflow as the
      // later fields are folded in.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (section == null) ? 0 : section.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (isComplete == null) ? 0 : isComplete.hashCode();
      h *= 1000003;
      h ^= (isVerificationRequired == null) ? 0 : isVerificationRequired.hashCode();
      h *= 1000003;
      h ^= (isVerificationComplete == null) ? 0 : isVerificationComplete.hashCode();
      h *= 1000003;
      h ^= (tasks == null) ? 0 : tasks.hashCode();
      h *= 1000003;
      h ^= (isOneOff == null) ? 0 : isOneOff.hashCode();
      h *= 1000003;
      h ^= (incompleteTaskCount == null) ? 0 : incompleteTaskCount.hashCode();
      h *= 1000003;
      h ^= (verificationPictureIdentifier == null) ? 0 : verificationPictureIdentifier.hashCode();
      // The hash is stored before the flag is set, so a thread that sees the volatile flag as true
      // also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One Task.Mapper is created per Mapper and reused for every task item it reads.
   */
  public static final class Mapper implements ResponseFieldMapper<StepFields> {
    final Task.Mapper taskFieldMapper = new Task.Mapper();

    @Override
    public StepFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String pictureIdentifier = reader.readString($responseFields[2]);
      final String note = reader.readString($responseFields[3]);
      final String section = reader.readString($responseFields[4]);
      final String title = reader.readString($responseFields[5]);
      final Boolean isComplete = reader.readBoolean($responseFields[6]);
      final Boolean isVerificationRequired = reader.readBoolean($responseFields[7]);
      final Boolean isVerificationComplete = reader.readBoolean($responseFields[8]);
      // readList calls this ListReader once per element; each element is read as a nested object
      // and passed to Task.Mapper.
      final List<Task> tasks = reader.readList($responseFields[9], new ResponseReader.ListReader<Task>() {
        @Override
        public Task read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Task>() {
            @Override
            public Task read(ResponseReader reader) {
              return taskFieldMapper.map(reader);
            }
          });
        }
      });
      final Boolean isOneOff = reader.readBoolean($responseFields[10]);
      final Integer incompleteTaskCount = reader.readInt($responseFields[11]);
      final String verificationPictureIdentifier = reader.readString($responseFields[12]);
      // A null __typename in the response makes this constructor throw.
      return new StepFields(__typename, id, pictureIdentifier, note, section, title, isComplete, isVerificationRequired, isVerificationComplete, tasks, isOneOff, incompleteTaskCount, verificationPictureIdentifier);
    }
  }

  /**
   * One element of StepFields.tasks: its __typename plus a Fragments holder. The constructor
   * rejects null for both, so equals and hashCode use them without null tests.
   */
  public static class Task {
    /**
     * Only index 0 is used, by marshaller() and Mapper below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Task(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields are written into the same writer right after __typename, so they
          // sit beside it in the same object rather than under a separate key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Task{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Task) {
        Task that = (Task) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Task> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Task map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads from the same reader as __typename, because the fragment's fields live in the same
        // response object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Task(__typename, fragments);
      }
    }

    /**
     * Holds the taskFields fragment spread inside tasks; the constructor rejects a null
     * TaskFields.
     */
    public static class Fragments {
      final TaskFields taskFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(TaskFields taskFields) {
        this.taskFields = Utils.checkNotNull(taskFields, "taskFields == null");
      }

      public TaskFields taskFields() {
        return this.taskFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResponseFieldMarshaller $taskFieldsMarshaller = taskFields.marshaller();
            // writeFragment writes TaskFields' own fields into the enclosing Task object.
            writer.writeFragment($taskFieldsMarshaller);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "taskFields=" + taskFields
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.taskFields.equals(that.taskFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= taskFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }


      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The single fragment descriptor handed to readFragment below.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final TaskFields.Mapper taskFieldsFieldMapper = new TaskFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment calls this ObjectReader with a reader for the same object. If it yields
          // null, the Fragments constructor's null check throws.
          final TaskFields taskFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<TaskFields>() {
            @Override
            public TaskFields read(ResponseReader reader) {
              return taskFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(taskFields);
        }
      }
    }
  }
}
