/*
 * Models a parsed cleanerFields fragment. It holds nullable cleaner-job values, a JobStatus enum
 * carried as a string on the wire, and an optional nested userData object that wraps a UserFields
 * fragment. CleanerFields.Mapper reads the scalars, turns the status string into JobStatus, and
 * hands a reader scoped to the userData object to UserData.Mapper. That mapper reads __typename
 * and parses UserFields from the same reader through Fragments.Mapper. marshaller() reverses the
 * path: status goes back to its raw string, and each nested marshaller writes its own part. The
 * index order of each $responseFields array ties the marshaller and Mapper together.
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
import com.calravan.api.graphql.type.JobStatus;

import java.util.Collections;
import java.util.Date;

public class CleanerFields implements GraphqlFragment {
  /**
   * status is declared as a plain string because the enum conversion happens in code on both
   * sides. userData is a nullable object whose contents UserData.Mapper parses.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("contactId", "contactId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("viewed", "viewed", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isSuggested", "isSuggested", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("userData", "userData", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * userData selects __typename plus the userFields spread, which is the shape UserData and its
   * Fragments read.
   */
  public static final String FRAGMENT_DEFINITION = "fragment cleanerFields on cleanerFields {\n"
      + "  __typename\n"
      + "  contactId\n"
      + "  status\n"
      + "  note\n"
      + "  date\n"
      + "  viewed\n"
      + "  isSuggested\n"
      + "  userData {\n"
      + "    __typename\n"
      + "    ...userFields\n"
      + "  }\n"
      + "}";

  final String __typename;

  final String contactId;

  /**
   * Null when the response had no status; otherwise it holds whatever JobStatus.safeValueOf
   * returned for the raw string.
   */
  final JobStatus status;

  final String note;

  final Date date;

  final Boolean viewed;

  final Boolean isSuggested;

  /**
   * Null when the response has no userData. When present, it always holds a non-null Fragments,
   * which UserData's constructor enforces.
   */
  final CleanerFields.UserData userData;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public CleanerFields(String __typename, String contactId, JobStatus status, String note, Date date, Boolean viewed, Boolean isSuggested, CleanerFields.UserData userData) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.contactId = contactId;
    this.status = status;
    this.note = note;
    this.date = date;
    this.viewed = viewed;
    this.isSuggested = isSuggested;
    this.userData = userData;
  }

  public String __typename() {
    return this.__typename;
  }

  public String contactId() {
    return this.contactId;
  }

  public JobStatus status() {
    return this.status;
  }

  public String note() {
    return this.note;
  }

  public Date date() {
    return this.date;
  }

  public Boolean viewed() {
    return this.viewed;
  }

  public Boolean isSuggested() {
    return this.isSuggested;
  }

  public CleanerFields.UserData userData() {
    return this.userData;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], contactId);
        // Writes the enum's raw value, or null when status is absent, so the field stays a string
        // on the wire as entry 2 declares.
        writer.writeString($responseFields[2], status != null ? status.rawValue() : null);
        writer.writeString($responseFields[3], note);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], date);
        writer.writeBoolean($responseFields[5], viewed);
        writer.writeBoolean($responseFields[6], isSuggested);
        // A null userData is written as a null object. Otherwise its marshaller writes __typename
        // and the UserFields fields into the nested object.
        writer.writeObject($responseFields[7], userData != null ? userData.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // status prints through the enum's toString, and userData through its nested toString, which
      // includes the UserFields text. The result is cached after the first call.
      $toString = "CleanerFields{"
        + "__typename=" + __typename + ", "
        + "contactId=" + contactId + ", "
        + "status=" + status + ", "
        + "note=" + note + ", "
        + "date=" + date + ", "
        + "viewed=" + viewed + ", "
        + "isSuggested=" + isSuggested + ", "
        + "userData=" + userData
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CleanerFields) {
      CleanerFields that = (CleanerFields) o;
      // status is compared with equals, which for an enum is identity. userData equality descends
      // into Fragments and then UserFields.
      return this.__typename.equals(that.__typename)
        && ((this.contactId == null) ? (that.contactId == null) : this.contactId.equals(that.contactId))
        && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
        && ((this.note == null) ? (that.note == null) : this.note.equals(that.note))
        && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
        && ((this.viewed == null) ? (that.viewed == null) : this.viewed.equals(that.viewed))
        && ((this.isSuggested == null) ? (that.isSuggested == null) : this.isSuggested.equals(that.isSuggested))
        && ((this.userData == null) ? (that.userData == null) : this.userData.equals(that.userData));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Multiplies by 1000003 and then XORs in each of the eight field hashes, with null as 0.
      // userData contributes its own cached hash.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (contactId == null) ? 0 : contactId.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (note == null) ? 0 : note.hashCode();
      h *= 1000003;
      h ^= (date == null) ? 0 : date.hashCode();
      h *= 1000003;
      h ^= (viewed == null) ? 0 : viewed.hashCode();
      h *= 1000003;
      h ^= (isSuggested == null) ? 0 : isSuggested.hashCode();
      h *= 1000003;
      h ^= (userData == null) ? 0 : userData.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<CleanerFields> {
    /**
     * Created once with this Mapper and reused on every call to map.
     */
    final CleanerFields.UserData.Mapper userDataFieldMapper = new CleanerFields.UserData.Mapper();

    @Override
    public CleanerFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String contactId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      // The status arrives as a raw string. safeValueOf is called only when the string is
      // non-null, so an absent status stays null instead of being converted.
      final String statusStr = reader.readString($responseFields[2]);
      final JobStatus status;
      if (statusStr != null) {
        status = JobStatus.safeValueOf(statusStr);
      } else {
        status = null;
      }
      final String note = reader.readString($responseFields[3]);
      // readCustomType returns the value built by the reader's adapter for CustomType.DATETIME,
      // and this assignment assumes it is a Date.
      final Date date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final Boolean viewed = reader.readBoolean($responseFields[5]);
      final Boolean isSuggested = reader.readBoolean($responseFields[6]);
      // readObject gives the callback a reader scoped to the userData object, and UserData.Mapper
      // parses that object.
      final CleanerFields.UserData userData = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<CleanerFields.UserData>() {
        @Override
        public CleanerFields.UserData read(ResponseReader reader) {
          return userDataFieldMapper.map(reader);
        }
      });
      return new CleanerFields(__typename, contactId, status, note, date, viewed, isSuggested, userData);
    }
  }

  /**
   * Wrapper for the nested userData object: its __typename plus the UserFields fragment spread on
   * it, both required.
   */
  public static class UserData {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required. It holds the UserFields parsed from this object's own fields.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserData(String __typename, Fragments fragments) {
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
          // __typename is written first, then the fragment writes its fields into this same
          // object, so the output is one flat object rather than a nested fragment key.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserData{"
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
      if (o instanceof CleanerFields.UserData) {
        CleanerFields.UserData that = (CleanerFields.UserData) o;
        // Both fields are non-null by construction, so no guards are needed.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // For two fields, h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with int
        // wraparound.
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

    public static final class Mapper implements ResponseFieldMapper<CleanerFields.UserData> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public CleanerFields.UserData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // This same reader is passed on, because the UserFields data sits beside __typename inside
        // the userData object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new CleanerFields.UserData(__typename, fragments);
      }
    }

    /**
     * Holds the single UserFields spread on userData.
     */
    public static class Fragments {
      final UserFields userFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(UserFields userFields) {
        this.userFields = Utils.checkNotNull(userFields, "userFields == null");
      }

      public UserFields userFields() {
        return this.userFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the UserFields marshaller write into the current userData object.
            writer.writeFragment(userFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userFields=" + userFields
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
          return this.userFields.equals(that.userFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For this single field, h becomes 1000003 ^ userFields.hashCode().
          h ^= userFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A forFragment descriptor with no conditions, which readFragment uses to read UserFields
         * from the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserFields.Mapper userFieldsFieldMapper = new UserFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If readFragment returns null, the constructor's checkNotNull throws, so a userData
          // object without UserFields data fails to parse.
          final UserFields userFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserFields>() {
            @Override
            public UserFields read(ResponseReader reader) {
              return userFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(userFields);
        }
      }
    }
  }
}
