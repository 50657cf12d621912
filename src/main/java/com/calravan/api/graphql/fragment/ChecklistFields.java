/*
 * Models a parsed checklistFields fragment: nullable checklist values plus two nested lists. Each
 * list item, a VerificationPhoto or a Step, wraps one embedded fragment, VerificationPhotoFields
 * or StepFields. Parsing runs top-down. ChecklistFields.Mapper reads the scalars and, for each
 * list item, hands a reader scoped to that item to the item's Mapper. The item's Mapper reads
 * __typename and passes the same reader to its Fragments.Mapper, so the embedded fragment is
 * parsed from the item's own fields. Writing mirrors this path, each marshaller delegating to the
 * one below it. Every class has a $responseFields index order that its marshaller and Mapper
 * follow, and each class caches its toString and hashCode.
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

public class ChecklistFields implements GraphqlFragment {
  /**
   * Descriptors are indexed 0 to 10, and the marshaller and Mapper refer to them by these numbers.
   * __typename is the one non-nullable entry. id is a CustomType.ID scalar held as a String. The
   * last two entries are lists of objects, and the Mapper supplies how their elements are parsed.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("propertyIndependent", "propertyIndependent", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("totalTaskCount", "totalTaskCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("totalVerificationPictureCount", "totalVerificationPictureCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("verificationPhotos", "verificationPhotos", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("steps", "steps", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Each list selects __typename beside a fragment spread. That matches how VerificationPhoto and
   * Step read their typename and then delegate to their Fragments.
   */
  public static final String FRAGMENT_DEFINITION = "fragment checklistFields on checklistFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  type\n"
      + "  title\n"
      + "  description\n"
      + "  pictureIdentifier\n"
      + "  propertyIndependent\n"
      + "  totalTaskCount\n"
      + "  totalVerificationPictureCount\n"
      + "  verificationPhotos {\n"
      + "    __typename\n"
      + "    ...verificationPhotoFields\n"
      + "  }\n"
      + "  steps {\n"
      + "    __typename\n"
      + "    ...stepFields\n"
      + "  }\n"
      + "}";

  final String __typename;

  final String id;

  final String type;

  final String title;

  final String description;

  final String pictureIdentifier;

  final Boolean propertyIndependent;

  final Integer totalTaskCount;

  final Integer totalVerificationPictureCount;

  /**
   * The element type is the VerificationPhoto wrapper, not VerificationPhotoFields; the fragment
   * data is reached through fragments().verificationPhotoFields().
   */
  final List<ChecklistFields.VerificationPhoto> verificationPhotos;

  final List<ChecklistFields.Step> steps;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public ChecklistFields(String __typename, String id, String type, String title, String description, String pictureIdentifier, Boolean propertyIndependent, Integer totalTaskCount, Integer totalVerificationPictureCount, List<ChecklistFields.VerificationPhoto> verificationPhotos, List<ChecklistFields.Step> steps) {
    // __typename is the one checked argument. Null lists are allowed and are stored as passed, so
    // equals and the cached hash depend on the caller leaving the lists unchanged.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.type = type;
    this.title = title;
    this.description = description;
    this.pictureIdentifier = pictureIdentifier;
    this.propertyIndependent = propertyIndependent;
    this.totalTaskCount = totalTaskCount;
    this.totalVerificationPictureCount = totalVerificationPictureCount;
    this.verificationPhotos = verificationPhotos;
    this.steps = steps;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String type() {
    return this.type;
  }

  public String title() {
    return this.title;
  }

  public String description() {
    return this.description;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier;
  }

  public Boolean propertyIndependent() {
    return this.propertyIndependent;
  }

  public Integer totalTaskCount() {
    return this.totalTaskCount;
  }

  public Integer totalVerificationPictureCount() {
    return this.totalVerificationPictureCount;
  }

  public List<ChecklistFields.VerificationPhoto> verificationPhotos() {
    return this.verificationPhotos;
  }

  public List<ChecklistFields.Step> steps() {
    return this.steps;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The cast needs entry 1 to stay a forCustomType descriptor. The String id is converted by
        // the writer's adapter for CustomType.ID.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], type);
        writer.writeString($responseFields[3], title);
        writer.writeString($responseFields[4], description);
        writer.writeString($responseFields[5], pictureIdentifier);
        writer.writeBoolean($responseFields[6], propertyIndependent);
        writer.writeInt($responseFields[7], totalTaskCount);
        writer.writeInt($responseFields[8], totalVerificationPictureCount);
        // Each photo is written as a nested object by its own marshaller, so its __typename and
        // fragment fields land inside that list element rather than on the checklist.
        writer.writeList($responseFields[9], verificationPhotos, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((ChecklistFields.VerificationPhoto) item).marshaller());
            }
          }
        });
        // Steps are written the same way as the photos, one nested object per element in list
        // order.
        writer.writeList($responseFields[10], steps, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((ChecklistFields.Step) item).marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Each list prints through its elements' toString, which for VerificationPhoto and Step
      // includes their Fragments. Building this text therefore walks the whole tree once, and the
      // result is then reused.
      $toString = "ChecklistFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "propertyIndependent=" + propertyIndependent + ", "
        + "totalTaskCount=" + totalTaskCount + ", "
        + "totalVerificationPictureCount=" + totalVerificationPictureCount + ", "
        + "verificationPhotos=" + verificationPhotos + ", "
        + "steps=" + steps
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChecklistFields) {
      ChecklistFields that = (ChecklistFields) o;
      // Lists compare element by element in order, using VerificationPhoto.equals and Step.equals.
      // Two checklists with the same steps in a different order are therefore not equal.
      return this.__typename.equals(that.__typename)
        && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
        && ((this.type == null) ? (that.type == null) : this.type.equals(that.type))
        && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
        && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
        && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
        && ((this.propertyIndependent == null) ? (that.propertyIndependent == null) : this.propertyIndependent.equals(that.propertyIndependent))
        && ((this.totalTaskCount == null) ? (that.totalTaskCount == null) : this.totalTaskCount.equals(that.totalTaskCount))
        && ((this.totalVerificationPictureCount == null) ? (that.totalVerificationPictureCount == null) : this.totalVerificationPictureCount.equals(that.totalVerificationPictureCount))
        && ((this.verificationPhotos == null) ? (that.verificationPhotos == null) : this.verificationPhotos.equals(that.verificationPhotos))
        && ((this.steps == null) ? (that.steps == null) : this.steps.equals(that.steps));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Uses the same multiply-by-1000003-then-XOR scheme over all eleven fields, with null as 0.
      // The list hashes call their elements' own cached hashCode.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (type == null) ? 0 : type.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (propertyIndependent == null) ? 0 : propertyIndependent.hashCode();
      h *= 1000003;
      h ^= (totalTaskCount == null) ? 0 : totalTaskCount.hashCode();
      h *= 1000003;
      h ^= (totalVerificationPictureCount == null) ? 0 : totalVerificationPictureCount.hashCode();
      h *= 1000003;
      h ^= (verificationPhotos == null) ? 0 : verificationPhotos.hashCode();
      h *= 1000003;
      h ^= (steps == null) ? 0 : steps.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ChecklistFields> {
    /**
     * These child mappers are created once per ChecklistFields.Mapper and reused for every element
     * in every call to map.
     */
    final ChecklistFields.VerificationPhoto.Mapper verificationPhotoFieldMapper = new ChecklistFields.VerificationPhoto.Mapper();

    final ChecklistFields.Step.Mapper stepFieldMapper = new ChecklistFields.Step.Mapper();

    @Override
    public ChecklistFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readCustomType returns the value built by the reader's adapter for CustomType.ID.
      // Assigning it to String assumes that adapter produces a String.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String type = reader.readString($responseFields[2]);
      final String title = reader.readString($responseFields[3]);
      final String description = reader.readString($responseFields[4]);
      final String pictureIdentifier = reader.readString($responseFields[5]);
      final Boolean propertyIndependent = reader.readBoolean($responseFields[6]);
      final Integer totalTaskCount = reader.readInt($responseFields[7]);
      final Integer totalVerificationPictureCount = reader.readInt($responseFields[8]);
      // For each element, readObject supplies a reader scoped to that element's object, and the
      // photo mapper parses it. Inside read, the inner reader parameter shadows the outer one, so
      // the element is never read from the checklist-level reader.
      final List<ChecklistFields.VerificationPhoto> verificationPhotos = reader.readList($responseFields[9], new ResponseReader.ListReader<ChecklistFields.VerificationPhoto>() {
        @Override
        public ChecklistFields.VerificationPhoto read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ChecklistFields.VerificationPhoto>() {
            @Override
            public ChecklistFields.VerificationPhoto read(ResponseReader reader) {
              return verificationPhotoFieldMapper.map(reader);
            }
          });
        }
      });
      // Steps are parsed exactly like the photos: each element goes through stepFieldMapper with
      // its own scoped reader.
      final List<ChecklistFields.Step> steps = reader.readList($responseFields[10], new ResponseReader.ListReader<ChecklistFields.Step>() {
        @Override
        public ChecklistFields.Step read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ChecklistFields.Step>() {
            @Override
            public ChecklistFields.Step read(ResponseReader reader) {
              return stepFieldMapper.map(reader);
            }
          });
        }
      });
      return new ChecklistFields(__typename, id, type, title, description, pictureIdentifier, propertyIndependent, totalTaskCount, totalVerificationPictureCount, verificationPhotos, steps);
    }
  }

  /**
   * One element of verificationPhotos: the element's __typename plus a Fragments holder for the
   * fragment spread on it. Both values are required.
   */
  public static class VerificationPhoto {
    /**
     * The marshaller and Mapper read and write this element's __typename through entry 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required. It holds the fragment parsed from this same element's fields.
     */
    private final Fragments fragments;

    /**
     * Each nested class keeps its own caches, so a photo's text and hash are reused when the
     * checklist builds its own values.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VerificationPhoto(String __typename, Fragments fragments) {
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
          // __typename is written first. The fragment's marshaller then writes into the same
          // writer, so the fragment's fields sit flat inside this element's object instead of
          // under a separate key.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VerificationPhoto{"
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
      if (o instanceof ChecklistFields.VerificationPhoto) {
        ChecklistFields.VerificationPhoto that = (ChecklistFields.VerificationPhoto) o;
        // Both fields are non-null by construction, so they are compared without guards. Equality
        // ends up resting on VerificationPhotoFields.equals.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With two fields the result is ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash,
        // computed in int arithmetic that wraps on overflow.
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

    public static final class Mapper implements ResponseFieldMapper<ChecklistFields.VerificationPhoto> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ChecklistFields.VerificationPhoto map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on rather than a nested one, because the fragment's fields sit
        // on this element beside __typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ChecklistFields.VerificationPhoto(__typename, fragments);
      }
    }

    /**
     * Holds the single VerificationPhotoFields spread on a photo element; it has no __typename of
     * its own.
     */
    public static class Fragments {
      final VerificationPhotoFields verificationPhotoFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(VerificationPhotoFields verificationPhotoFields) {
        this.verificationPhotoFields = Utils.checkNotNull(verificationPhotoFields, "verificationPhotoFields == null");
      }

      public VerificationPhotoFields verificationPhotoFields() {
        return this.verificationPhotoFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's own marshaller write its fields into the current
            // element object.
            writer.writeFragment(verificationPhotoFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "verificationPhotoFields=" + verificationPhotoFields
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
          return this.verificationPhotoFields.equals(that.verificationPhotoFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For this single field, h becomes 1000003 ^ verificationPhotoFields.hashCode().
          h ^= verificationPhotoFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A forFragment descriptor with no conditions. readFragment uses it below to read the
         * fragment from the current element.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final VerificationPhotoFields.Mapper verificationPhotoFieldsFieldMapper = new VerificationPhotoFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment runs the ObjectReader against the current element's reader. If it yields
          // null, the Fragments constructor's checkNotNull throws, so a photo without the fragment
          // data fails to parse.
          final VerificationPhotoFields verificationPhotoFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VerificationPhotoFields>() {
            @Override
            public VerificationPhotoFields read(ResponseReader reader) {
              return verificationPhotoFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(verificationPhotoFields);
        }
      }
    }
  }

  /**
   * One element of steps, built the same way as VerificationPhoto: a required __typename plus a
   * Fragments holder for the StepFields spread.
   */
  public static class Step {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Step(String __typename, Fragments fragments) {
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
          // Writes __typename, then lets the StepFields fragment write its fields into the same
          // element object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Step{"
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
      if (o instanceof ChecklistFields.Step) {
        ChecklistFields.Step that = (ChecklistFields.Step) o;
        // No null guards are needed, because the constructor rejects null for both fields.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Computed as ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, then cached.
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

    public static final class Mapper implements ResponseFieldMapper<ChecklistFields.Step> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ChecklistFields.Step map(ResponseReader reader) {
        // Reads the element's __typename, then parses the StepFields fragment from the same
        // reader, since its fields sit on this element.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ChecklistFields.Step(__typename, fragments);
      }
    }

    /**
     * Holds the single StepFields spread on a step element.
     */
    public static class Fragments {
      final StepFields stepFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(StepFields stepFields) {
        this.stepFields = Utils.checkNotNull(stepFields, "stepFields == null");
      }

      public StepFields stepFields() {
        return this.stepFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the StepFields marshaller through writeFragment, which writes into the
            // current step object.
            writer.writeFragment(stepFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "stepFields=" + stepFields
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
          return this.stepFields.equals(that.stepFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For this single field, h becomes 1000003 ^ stepFields.hashCode().
          h ^= stepFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final StepFields.Mapper stepFieldsFieldMapper = new StepFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If readFragment returns null, the Fragments constructor throws, so every step element
          // must carry the StepFields data.
          final StepFields stepFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<StepFields>() {
            @Override
            public StepFields read(ResponseReader reader) {
              return stepFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(stepFields);
        }
      }
    }
  }
}
