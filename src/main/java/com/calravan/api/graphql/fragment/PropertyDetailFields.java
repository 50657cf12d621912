/*
 * Holds one property's details read from a GraphQL response and can write them back out. The outer
 * Mapper reads each field from a ResponseReader in the order set by the static $responseFields
 * array. It passes each bed-configuration and dynamic-attribute list item to a nested Mapper,
 * which hands the same reader on to a fragment mapper. The marshaller walks the same array indices
 * in the same order, so the index used for each field must agree across reading, writing and the
 * array itself. equals, hashCode and toString cover every field, and hashCode and toString are
 * computed once and cached.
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

/**
 * Immutable holder: all data fields are final and set only by the constructor, which stores the
 * list references exactly as passed.
 */
public class PropertyDetailFields implements GraphqlFragment {
  /**
   * Query text for this selection. Its top-level field order matches $responseFields index for
   * index. The two spreads inside the nested lists name the fragments whose mappers
   * BedConfiguration.Fragments and DynamicAttribute.Fragments call.
   */
  public static final String FRAGMENT_DEFINITION = "fragment propertyDetailFields on propertyDetailFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  wifiPassword\n"
      + "  wifiName\n"
      + "  wifiInformation\n"
      + "  garbageInformation\n"
      + "  information\n"
      + "  parkingInformation\n"
      + "  accessInformation\n"
      + "  numberOfBathrooms\n"
      + "  numberOfBedrooms\n"
      + "  numberOfBeds\n"
      + "  bedConfigurations {\n"
      + "    __typename\n"
      + "    ...bedConfigurationFragment\n"
      + "  }\n"
      + "  dynamicAttributes {\n"
      + "    __typename\n"
      + "    ...dynamicAttributeFragment\n"
      + "  }\n"
      + "  tags\n"
      + "}";

  /**
   * Field descriptors shared by the Mapper and the marshaller through fixed indices 0 to 14. In
   * each call the fourth argument is the optional flag, which is false only for __typename, so
   * every other field may be absent or null. Inserting an entry shifts every later index used in
   * map and marshal.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("wifiPassword", "wifiPassword", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("wifiName", "wifiName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("wifiInformation", "wifiInformation", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("garbageInformation", "garbageInformation", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("information", "information", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("parkingInformation", "parkingInformation", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("accessInformation", "accessInformation", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("numberOfBathrooms", "numberOfBathrooms", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("numberOfBedrooms", "numberOfBedrooms", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("numberOfBeds", "numberOfBeds", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("bedConfigurations", "bedConfigurations", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("dynamicAttributes", "dynamicAttributes", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Never null, because the constructor rejects null; equals and hashCode dereference it without a
   * check.
   */
  final String __typename;

  /**
   * Read through the ID custom type and held as a String; it may be null.
   */
  final String id;

  final String wifiPassword;

  final String wifiName;

  final String wifiInformation;

  final String garbageInformation;

  final String information;

  final String parkingInformation;

  final String accessInformation;

  /**
   * Boxed, so a missing value stays null instead of becoming 0.0; numberOfBedrooms and
   * numberOfBeds follow the same rule.
   */
  final Double numberOfBathrooms;

  final Double numberOfBedrooms;

  final Integer numberOfBeds;

  /**
   * Null when the response carries no list; otherwise each element was built by
   * BedConfiguration.Mapper.
   */
  final List<BedConfiguration> bedConfigurations;

  final List<DynamicAttribute> dynamicAttributes;

  final List<String> tags;

  /**
   * Cached toString result. transient keeps it out of serialization, and volatile makes a value
   * written by one thread visible to others. A race can build the string twice, but both builds
   * read the same final fields.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true; the separate flag lets a hash of
   * 0 be cached too.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written, so under volatile ordering a thread that sees true also
   * sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public PropertyDetailFields(String __typename, String id, String wifiPassword,
      String wifiName, String wifiInformation, String garbageInformation,
      String information, String parkingInformation, String accessInformation,
      Double numberOfBathrooms, Double numberOfBedrooms, Integer numberOfBeds,
      List<BedConfiguration> bedConfigurations, List<DynamicAttribute> dynamicAttributes,
      List<String> tags) {
    // Fails at construction when __typename is null, using the given message; every other argument
    // is accepted as null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.wifiPassword = wifiPassword;
    this.wifiName = wifiName;
    this.wifiInformation = wifiInformation;
    this.garbageInformation = garbageInformation;
    this.information = information;
    this.parkingInformation = parkingInformation;
    this.accessInformation = accessInformation;
    this.numberOfBathrooms = numberOfBathrooms;
    this.numberOfBedrooms = numberOfBedrooms;
    this.numberOfBeds = numberOfBeds;
    this.bedConfigurations = bedConfigurations;
    this.dynamicAttributes = dynamicAttributes;
    this.tags = tags;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String wifiPassword() {
    return this.wifiPassword;
  }

  public String wifiName() {
    return this.wifiName;
  }

  public String wifiInformation() {
    return this.wifiInformation;
  }

  public String garbageInformation() {
    return this.garbageInformation;
  }

  public String information() {
    return this.information;
  }

  public String parkingInformation() {
    return this.parkingInformation;
  }

  public String accessInformation() {
    return this.accessInformation;
  }

  public Double numberOfBathrooms() {
    return this.numberOfBathrooms;
  }

  public Double numberOfBedrooms() {
    return this.numberOfBedrooms;
  }

  public Integer numberOfBeds() {
    return this.numberOfBeds;
  }

  public List<BedConfiguration> bedConfigurations() {
    return this.bedConfigurations;
  }

  public List<DynamicAttribute> dynamicAttributes() {
    return this.dynamicAttributes;
  }

  public List<String> tags() {
    return this.tags;
  }

  /**
   * Returns a new marshaller on each call. It captures this object's fields and writes them in the
   * same index order the Mapper reads them.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Writing starts with index 0, __typename, matching the first read in Mapper.
        writer.writeString($responseFields[0], __typename);
        // The cast matches the forCustomType entry at index 1; making that entry another kind
        // would make this cast fail at run time.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], wifiPassword);
        writer.writeString($responseFields[3], wifiName);
        writer.writeString($responseFields[4], wifiInformation);
        writer.writeString($responseFields[5], garbageInformation);
        writer.writeString($responseFields[6], information);
        writer.writeString($responseFields[7], parkingInformation);
        writer.writeString($responseFields[8], accessInformation);
        writer.writeDouble($responseFields[9], numberOfBathrooms);
        writer.writeDouble($responseFields[10], numberOfBedrooms);
        writer.writeInt($responseFields[11], numberOfBeds);
        // The writer calls this ListWriter with the stored list, and each BedConfiguration writes
        // itself as a nested object through its own marshaller.
        writer.writeList($responseFields[12], bedConfigurations, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // The raw List is cast back to the element type the field holds; an item of any other
            // type would fail here.
            for (BedConfiguration item : (List<BedConfiguration>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        writer.writeList($responseFields[13], dynamicAttributes, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (DynamicAttribute item : (List<DynamicAttribute>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        // Tags are plain strings, so each item is written directly instead of as a nested object.
        writer.writeList($responseFields[14], tags, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (String item : (List<String>) items) {
              listItemWriter.writeString(item);
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // Builds the description only on the first call and returns the same string after that; lists
    // are rendered through their own toString.
    if ($toString == null) {
      $toString = "PropertyDetailFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "wifiPassword=" + wifiPassword + ", "
        + "wifiName=" + wifiName + ", "
        + "wifiInformation=" + wifiInformation + ", "
        + "garbageInformation=" + garbageInformation + ", "
        + "information=" + information + ", "
        + "parkingInformation=" + parkingInformation + ", "
        + "accessInformation=" + accessInformation + ", "
        + "numberOfBathrooms=" + numberOfBathrooms + ", "
        + "numberOfBedrooms=" + numberOfBedrooms + ", "
        + "numberOfBeds=" + numberOfBeds + ", "
        + "bedConfigurations=" + bedConfigurations + ", "
        + "dynamicAttributes=" + dynamicAttributes + ", "
        + "tags=" + tags
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also accepts subclasses of this non-final class and is false for null.
    if (o instanceof PropertyDetailFields) {
      PropertyDetailFields that = (PropertyDetailFields) o;
      // A nullable field counts as equal when both sides are null or when equals holds. __typename
      // skips the null test because the constructor guarantees it is set. Lists compare through
      // List.equals, element by element in order.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.wifiPassword == null) ? (that.wifiPassword == null) : this.wifiPassword.equals(that.wifiPassword))
       && ((this.wifiName == null) ? (that.wifiName == null) : this.wifiName.equals(that.wifiName))
       && ((this.wifiInformation == null) ? (that.wifiInformation == null) : this.wifiInformation.equals(that.wifiInformation))
       && ((this.garbageInformation == null) ? (that.garbageInformation == null) : this.garbageInformation.equals(that.garbageInformation))
       && ((this.information == null) ? (that.information == null) : this.information.equals(that.information))
       && ((this.parkingInformation == null) ? (that.parkingInformation == null) : this.parkingInformation.equals(that.parkingInformation))
       && ((this.accessInformation == null) ? (that.accessInformation == null) : this.accessInformation.equals(that.accessInformation))
       && ((this.numberOfBathrooms == null) ? (that.numberOfBathrooms == null) : this.numberOfBathrooms.equals(that.numberOfBathrooms))
       && ((this.numberOfBedrooms == null) ? (that.numberOfBedrooms == null) : this.numberOfBedrooms.equals(that.numberOfBedrooms))
       && ((this.numberOfBeds == null) ? (that.numberOfBeds == null) : this.numberOfBeds.equals(that.numberOfBeds))
       && ((this.bedConfigurations == null) ? (that.bedConfigurations == null) : this.bedConfigurations.equals(that.bedConfigurations))
       && ((this.dynamicAttributes == null) ? (that.dynamicAttributes == null) : this.dynamicAttributes.equals(that.dynamicAttributes))
       && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying by 1000003 before XOR-ing in each field's
    // hash. Example for the first field: h = 1, then h *= 1000003 gives 1000003, and XOR with a
    // hash of 5 gives 1000006; the next field multiplies that result again. Int overflow wraps as
    // Java int arithmetic does, and reordering fields changes the result.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      // A null field contributes 0, so null mixes in exactly like a value whose hash is 0.
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (wifiPassword == null) ? 0 : wifiPassword.hashCode();
      h *= 1000003;
      h ^= (wifiName == null) ? 0 : wifiName.hashCode();
      h *= 1000003;
      h ^= (wifiInformation == null) ? 0 : wifiInformation.hashCode();
      h *= 1000003;
      h ^= (garbageInformation == null) ? 0 : garbageInformation.hashCode();
      h *= 1000003;
      h ^= (information == null) ? 0 : information.hashCode();
      h *= 1000003;
      h ^= (parkingInformation == null) ? 0 : parkingInformation.hashCode();
      h *= 1000003;
      h ^= (accessInformation == null) ? 0 : accessInformation.hashCode();
      h *= 1000003;
      h ^= (numberOfBathrooms == null) ? 0 : numberOfBathrooms.hashCode();
      h *= 1000003;
      h ^= (numberOfBedrooms == null) ? 0 : numberOfBedrooms.hashCode();
      h *= 1000003;
      h ^= (numberOfBeds == null) ? 0 : numberOfBeds.hashCode();
      h *= 1000003;
      h ^= (bedConfigurations == null) ? 0 : bedConfigurations.hashCode();
      h *= 1000003;
      h ^= (dynamicAttributes == null) ? 0 : dynamicAttributes.hashCode();
      h *= 1000003;
      h ^= (tags == null) ? 0 : tags.hashCode();
      // Stores the hash before setting the flag, so a reader that sees the flag also sees the
      // value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One element of the dynamicAttributes list: its __typename plus the fields of the
   * dynamicAttributeFragment spread, both taken from the same response object.
   */
  public static class DynamicAttribute {
    /**
     * Index 0 is the descriptor that this class's Mapper and marshaller use for __typename.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required: the constructor rejects null, so equals and hashCode call it without a check.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments must be non-null, or construction fails with the matching message.
     */
    public DynamicAttribute(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then lets Fragments write the fragment's fields into the same writer, so
     * the output stays one flat object with no extra nesting level.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DynamicAttribute{"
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
      if (o instanceof DynamicAttribute) {
        DynamicAttribute that = (DynamicAttribute) o;
        // Both parts are non-null by construction, so they are compared directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as the outer hashCode over two fields: h = 1000003 ^ typenameHash, then h = (h
      // * 1000003) ^ fragmentsHash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Fragments.Mapper for its lifetime, so one Mapper can serve every list item without
     * creating a nested mapper per item.
     */
    public static final class Mapper implements ResponseFieldMapper<DynamicAttribute> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DynamicAttribute map(ResponseReader reader) {
        // Reads __typename, then passes the same reader on, so the fragment's fields come from the
        // same response object as this element.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        // Fails here if __typename or fragments came back null, since the constructor checks both.
        return new DynamicAttribute(__typename, fragments);
      }
    }

    /**
     * Wraps the single dynamicAttributeFragment spread, keeping spread data apart from
     * DynamicAttribute's own __typename.
     */
    public static class Fragments {
      final DynamicAttributeFragment dynamicAttributeFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Rejects a null fragment, so every Fragments instance carries one.
       */
      public Fragments(DynamicAttributeFragment dynamicAttributeFragment) {
        this.dynamicAttributeFragment = Utils.checkNotNull(dynamicAttributeFragment, "dynamicAttributeFragment == null");
      }

      public DynamicAttributeFragment dynamicAttributeFragment() {
        return this.dynamicAttributeFragment;
      }

      /**
       * writeFragment hands the fragment's own marshaller to the writer, which adds its fields
       * alongside those DynamicAttribute has already written.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(dynamicAttributeFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "dynamicAttributeFragment=" + dynamicAttributeFragment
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
          // The fragment's own equals decides equality, since it is the only field.
          return this.dynamicAttributeFragment.equals(that.dynamicAttributeFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // With one field the hash is 1000003 XOR the fragment's hash; for a fragment hash of 5
        // that is 1000006.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.dynamicAttributeFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Describes the spread as a fragment keyed on __typename with no conditions; readFragment
         * uses it to read the spread from the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once per Mapper and reused for every element read through it.
         */
        final DynamicAttributeFragment.Mapper dynamicAttributeFragmentFieldMapper = new DynamicAttributeFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The ObjectReader gets a reader over the current object, so
          // DynamicAttributeFragment.Mapper sees the same fields as this list element. A null
          // result makes the Fragments constructor throw.
          final DynamicAttributeFragment dynamicAttributeFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<DynamicAttributeFragment>() {
            @Override
            public DynamicAttributeFragment read(ResponseReader reader) {
              return dynamicAttributeFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(dynamicAttributeFragment);
        }
      }
    }
  }

  /**
   * One element of the bedConfigurations list, built like DynamicAttribute but around the
   * bedConfigurationFragment spread; its checks, hashing and mapping match DynamicAttribute field
   * for field.
   */
  public static class BedConfiguration {
    /**
     * Index 0 supplies the __typename descriptor for this class's Mapper and marshaller.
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

    public BedConfiguration(String __typename, Fragments fragments) {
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
          // The fragment's fields go into the same output object right after __typename.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BedConfiguration{"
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
      if (o instanceof BedConfiguration) {
        BedConfiguration that = (BedConfiguration) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same two-step hash as DynamicAttribute: ((1000003 ^ typenameHash) * 1000003) ^
      // fragmentsHash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one fragment mapper and can be reused for every list item.
     */
    public static final class Mapper implements ResponseFieldMapper<BedConfiguration> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public BedConfiguration map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment mapper reads from this same reader, so both values come from one list
        // element.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        // The constructor throws if either __typename or the fragment is null.
        return new BedConfiguration(__typename, fragments);
      }
    }

    /**
     * Holds the bedConfigurationFragment spread for one BedConfiguration; the constructor requires
     * it to be non-null.
     */
    public static class Fragments {
      final BedConfigurationFragment bedConfigurationFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(BedConfigurationFragment bedConfigurationFragment) {
        this.bedConfigurationFragment = Utils.checkNotNull(bedConfigurationFragment, "bedConfigurationFragment == null");
      }

      public BedConfigurationFragment bedConfigurationFragment() {
        return this.bedConfigurationFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the fragment's marshaller, so its fields are written flat into the
            // enclosing object.
            writer.writeFragment(bedConfigurationFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "bedConfigurationFragment=" + bedConfigurationFragment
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
          return this.bedConfigurationFragment.equals(that.bedConfigurationFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= this.bedConfigurationFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once per Mapper and reused for each bed configuration read through it.
         */
        final BedConfigurationFragment.Mapper bedConfigurationFragmentFieldMapper = new BedConfigurationFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Reads the spread from the current list item's object with BedConfigurationFragment's
          // own mapper; a null result fails in the constructor below.
          final BedConfigurationFragment bedConfigurationFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<BedConfigurationFragment>() {
            @Override
            public BedConfigurationFragment read(ResponseReader reader) {
              return bedConfigurationFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(bedConfigurationFragment);
        }
      }
    }
  }

  /**
   * Turns one response object into PropertyDetailFields. It keeps one nested mapper for each kind
   * of object list and reuses them for every element.
   */
  public static final class Mapper implements ResponseFieldMapper<PropertyDetailFields> {
    final BedConfiguration.Mapper bedConfigurationFieldMapper = new BedConfiguration.Mapper();

    final DynamicAttribute.Mapper dynamicAttributeFieldMapper = new DynamicAttribute.Mapper();

    @Override
    public PropertyDetailFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The value comes back as Object and is cast to String, the type the id field holds; an
      // adapter yielding another type would fail here.
      final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String wifiPassword = reader.readString($responseFields[2]);
      final String wifiName = reader.readString($responseFields[3]);
      final String wifiInformation = reader.readString($responseFields[4]);
      final String garbageInformation = reader.readString($responseFields[5]);
      final String information = reader.readString($responseFields[6]);
      final String parkingInformation = reader.readString($responseFields[7]);
      final String accessInformation = reader.readString($responseFields[8]);
      final Double numberOfBathrooms = reader.readDouble($responseFields[9]);
      final Double numberOfBedrooms = reader.readDouble($responseFields[10]);
      // Read as a boxed Integer, so an absent count stays null.
      final Integer numberOfBeds = reader.readInt($responseFields[11]);
      // For each list item, readObject opens a reader on that nested object, and
      // BedConfiguration.Mapper builds the element from it.
      final List<BedConfiguration> bedConfigurations = reader.readList($responseFields[12], new ResponseReader.ListReader<BedConfiguration>() {
        @Override
        public BedConfiguration read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<BedConfiguration>() {
            @Override
            public BedConfiguration read(ResponseReader reader) {
              return bedConfigurationFieldMapper.map(reader);
            }
          });
        }
      });
      // Same pattern as bedConfigurations, using the dynamic-attribute mapper held by this Mapper.
      final List<DynamicAttribute> dynamicAttributes = reader.readList($responseFields[13], new ResponseReader.ListReader<DynamicAttribute>() {
        @Override
        public DynamicAttribute read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<DynamicAttribute>() {
            @Override
            public DynamicAttribute read(ResponseReader reader) {
              return dynamicAttributeFieldMapper.map(reader);
            }
          });
        }
      });
      // Tags are scalars, so each item is read directly as a string with no nested object reader.
      final List<String> tags = reader.readList($responseFields[14], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      // Argument order must match the constructor's parameter order; all fifteen positions here
      // line up with it, and a null __typename makes this call throw.
      return new PropertyDetailFields(__typename, id, wifiPassword, wifiName, wifiInformation, garbageInformation, information, parkingInformation, accessInformation, numberOfBathrooms, numberOfBedrooms, numberOfBeds, bedConfigurations, dynamicAttributes, tags);
    }
  }
}
