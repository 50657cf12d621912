/*
 * Models a sender object read from a GraphQL response: a type name, an id, a company name, a
 * company picture identifier and an optional nested userData object. Reading runs from
 * SenderFields.Mapper to UserData.Mapper and then to Fragments.Mapper, which reads the userFields
 * fragment from the same reader. Writing runs the other way: each marshaller writes its own
 * scalars and delegates to the marshaller of the object or fragment below it. Every class is
 * immutable and caches its toString and hashCode results on first use, and each class's read and
 * write code indexes the same $responseFields table.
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

public class SenderFields implements GraphqlFragment {
  final String __typename;

  final String id;

  final String companyName;

  final String companyPictureIdentifier;

  /**
   * This is null when the response has no userData; when it is present, it always carries a
   * non-null Fragments value.
   */
  final UserData userData;

  public SenderFields(String __typename, String id, String companyName,
      String companyPictureIdentifier, UserData userData) {
    // Only the type name is required; every other value may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.companyName = companyName;
    this.companyPictureIdentifier = companyPictureIdentifier;
    this.userData = userData;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String companyName() {
    return this.companyName;
  }

  public String companyPictureIdentifier() {
    return this.companyPictureIdentifier;
  }

  public UserData userData() {
    return this.userData;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], SenderFields.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], SenderFields.this.id);
        writer.writeString($responseFields[2], SenderFields.this.companyName);
        writer.writeString($responseFields[3], SenderFields.this.companyPictureIdentifier);
        // When userData is absent, null is passed instead of a nested marshaller, so nothing below
        // this level is visited.
        writer.writeObject($responseFields[4], SenderFields.this.userData != null ? SenderFields.this.userData.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SenderFields{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "companyName=" + companyName + ", "
        + "companyPictureIdentifier=" + companyPictureIdentifier + ", "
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
    if (o instanceof SenderFields) {
      SenderFields that = (SenderFields) o;
      // __typename is compared directly because the constructor guarantees it is non-null; each
      // nullable field counts two nulls as equal, and userData is compared through
      // UserData.equals.
      return this.__typename.equals(that.__typename)
       && (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.companyName == null ? that.companyName == null : this.companyName.equals(that.companyName))
       && (this.companyPictureIdentifier == null ? that.companyPictureIdentifier == null : this.companyPictureIdentifier.equals(that.companyPictureIdentifier))
       && (this.userData == null ? that.userData == null : this.userData.equals(that.userData));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // The same multiply-by-1000003-then-XOR chain is applied over five fields, so a null field
      // adds 0, and equal objects produce equal hashes because equals compares the same five
      // fields.
      int h1 = 1;
      h1 *= 1000003;
      h1 ^= __typename.hashCode();
      h1 *= 1000003;
      h1 ^= (id == null) ? 0 : id.hashCode();
      h1 *= 1000003;
      h1 ^= (companyName == null) ? 0 : companyName.hashCode();
      h1 *= 1000003;
      h1 ^= (companyPictureIdentifier == null) ? 0 : companyPictureIdentifier.hashCode();
      h1 *= 1000003;
      h1 ^= (userData == null) ? 0 : userData.hashCode();
      $hashCode = h1;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * The order here is the contract between marshaller() and Mapper: 0 type name, 1 id custom
   * scalar, 2 and 3 plain strings, 4 the nested object.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("companyName", "companyName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("companyPictureIdentifier", "companyPictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("userData", "userData", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The nested selection spreads userFields, which is why UserData wraps its data in a Fragments
   * holder rather than holding flat fields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment senderFields on senderFields {\n"
      + "  __typename\n"
      + "  id\n"
      + "  companyName\n"
      + "  companyPictureIdentifier\n"
      + "  userData {\n"
      + "    __typename\n"
      + "    ...userFields\n"
      + "  }\n"
      + "}";

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public static final class Mapper implements ResponseFieldMapper<SenderFields> {
    /**
     * One nested mapper is created per Mapper and reused for every map call.
     */
    final UserData.Mapper userDataFieldMapper = new UserData.Mapper();

    @Override
    public SenderFields map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String companyName = reader.readString($responseFields[2]);
      final String companyPictureIdentifier = reader.readString($responseFields[3]);
      // The reader calls this callback only to build the nested object; the callback forwards the
      // nested reader to the shared UserData mapper.
      final UserData userData = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<UserData>() {
        @Override
        public UserData read(ResponseReader reader) {
          return userDataFieldMapper.map(reader);
        }
      });
      return new SenderFields(__typename, id, companyName, companyPictureIdentifier, userData);
    }
  }

  /**
   * The userData object holds its type name plus the spread userFields fragment; both are required
   * by the constructor.
   */
  public static class UserData {
    final String __typename;

    private final Fragments fragments;

    public UserData(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A UserData can only exist with a fragments holder, so equals, hashCode and the marshaller
      // use it without null checks.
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
          writer.writeString($responseFields[0], UserData.this.__typename);
          // The fragment writes into the same writer right after the type name, so its fields sit
          // at the userData level instead of one level deeper.
          UserData.this.fragments.marshaller().marshal(writer);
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
      if (o instanceof UserData) {
        UserData that = (UserData) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two rounds of the chain run, one for the type name and one for the fragments hash; neither
      // value can be null here.
      if (!$hashCodeMemoized) {
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= __typename.hashCode();
        h1 *= 1000003;
        h1 ^= fragments.hashCode();
        $hashCode = h1;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Index 0 holds the type name that both the marshaller and the Mapper use.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<UserData> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UserData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on so that the fragment's fields are read from the userData
        // object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UserData(__typename, fragments);
      }
    }

    /**
     * Wraps the userFields fragment read at the userData level; the constructor requires it to be
     * present.
     */
    public static class Fragments {
      final UserFields userFields;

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
            // writeFragment lets the fragment's own marshaller write its fields into the enclosing
            // object.
            writer.writeFragment(Fragments.this.userFields.marshaller());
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
          // Equality and hashing depend solely on the wrapped UserFields value.
          return this.userFields.equals(that.userFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h1 = 1;
          // There is a single round: 1 * 1000003 = 1000003, which is then XORed with the
          // userFields hash.
          h1 *= 1000003;
          h1 ^= userFields.hashCode();
          $hashCode = h1;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The fragment is read through a fragment field keyed on __typename; this table is
         * separate from the UserData table of the same name.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserFields.Mapper userFieldsFieldMapper = new UserFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If readFragment returns null, the Fragments constructor below throws, so a userData
          // object without this fragment cannot be mapped.
          final UserFields userFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserFields>() {
            @Override
            public UserFields read(ResponseReader reader) {
              return userFieldsFieldMapper.map(reader);
            }
          });
          // The result is a holder whose single field has already been checked by the constructor.
          return new Fragments(userFields);
        }
      }
    }
  }
}
