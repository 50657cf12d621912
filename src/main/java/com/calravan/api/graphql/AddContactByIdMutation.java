/*
 * Builds and decodes one GraphQL mutation, AddContactById, which sends a single required contactId
 * string and gets back a contact record with nested user data and version info. A caller creates
 * the operation through the constructor or the Builder. Both reject a null contactId and store it
 * in Variables, from which the Apollo runtime forms the request along with queryDocument and
 * composeRequestBody. On the way back, parse hands the response to the Apollo parser, which calls
 * Data.Mapper. That mapper walks AddContactById.Mapper and its UserData and ActiveVersions mappers
 * in the field order of each class's $responseFields table. Each response class is immutable apart
 * from lazily cached toString and hashCode values, and its marshaller writes the fields back out
 * using the same table.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The response type and the wrapped data type are both Data, so wrapData further down can return
 * its argument unchanged.
 */
public final class AddContactByIdMutation implements Mutation<AddContactByIdMutation.Data, AddContactByIdMutation.Data, AddContactByIdMutation.Variables> {
  /**
   * Opaque identifier for this operation, returned as is by operationId(); nothing in this class
   * derives it from QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "6270fe56333f3cdd2decb9fddeb001590caef118cc402964ef1e4aa9f1c71b1a";

  /**
   * The selection set here must match the $responseFields tables below field for field, because
   * the mappers read values by those tables and not by this text. Minifying happens once, when the
   * class loads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddContactById($contactId: String!) {\n"
        + "  AddContactById(contactId: $contactId) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    contactId\n"
        + "    ownerId\n"
        + "    profileId\n"
        + "    userData {\n"
        + "      __typename\n"
        + "      objectId\n"
        + "      email\n"
        + "      firstName\n"
        + "      lastName\n"
        + "      pictureUrl\n"
        + "      fullName\n"
        + "      bio\n"
        + "    }\n"
        + "    deleted\n"
        + "    createdAt\n"
        + "    updatedAt\n"
        + "    activeVersions {\n"
        + "      __typename\n"
        + "      ios\n"
        + "      android\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance is enough, because the name is a constant and name() returns it on
   * every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddContactById";
    }
  };

  /**
   * Set once in the constructor; it holds the only input value this operation sends.
   */
  private final AddContactByIdMutation.Variables variables;

  /**
   * Fails fast on a null contactId, so every instance carries a non-null variable even though the
   * Variables constructor itself does not check.
   */
  public AddContactByIdMutation(String contactId) {
    Utils.checkNotNull(contactId, "contactId == null");
    variables = new AddContactByIdMutation.Variables(contactId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AddContactByIdMutation.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is created per call, and it builds its nested mappers in turn; the parser uses it
   * to turn the response JSON into Data.
   */
  @Override
  public ResponseFieldMapper<AddContactByIdMutation.Data> responseFieldMapper() {
    return new AddContactByIdMutation.Data.Mapper();
  }

  /**
   * Alternative to the constructor: set contactId on the returned Builder, then call build(),
   * which applies the same null check.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Main parse path; the overloads below all end here, either by wrapping bytes in a buffer or by
   * supplying the default scalar adapters.
   */
  @Override
  public Response<AddContactByIdMutation.Data> parse(
      BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the ByteString into a fresh okio Buffer so the BufferedSource overload can read it.
   */
  @Override
  public Response<AddContactByIdMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so the DATETIME fields are decoded only by whatever the
   * default adapters provide.
   */
  @Override
  public Response<AddContactByIdMutation.Data> parse(BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddContactByIdMutation.Data> parse(ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
   * full query text, as in the three-argument overload.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose whether the query text is included and whether persisted-query mode is
   * requested, instead of the fixed choices of the shorter overloads.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Identity, because the response data type and the wrapped type are the same class.
   */
  @Override
  public AddContactByIdMutation.Data wrapData(AddContactByIdMutation.Data data) {
    return data;
  }

  /**
   * The nested activeVersions object, holding two optional strings; only __typename is required.
   */
  public static class ActiveVersions {
    /**
     * Field table shared by the mapper and the marshaller: index 0 is non-nullable __typename, and
     * indexes 1 and 2 are nullable. Reordering entries changes which value each index reads.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("ios", "ios", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("android", "android", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String ios;

    final String android;

    /**
     * Cached string, built on the first toString call; it is transient, so it is not carried
     * through Java serialization.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true. A separate flag is needed because a
     * computed hash of 0 is a legal value.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked, so equals and hashCode can call methods on it directly
     * while guarding the other fields.
     */
    public ActiveVersions(String __typename, String ios,
        String android) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.ios = ios;
      this.android = android;
    }

    public String __typename() {
      return this.__typename;
    }

    public String ios() {
      return this.ios;
    }

    public String android() {
      return this.android;
    }

    /**
     * Writes the three fields in table order; null ios or android values are passed on to the
     * writer as they are.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], ios);
          writer.writeString($responseFields[2], android);
        }
      };
    }

    /**
     * Fields are final, so building the string once and reusing it gives the same result as
     * rebuilding it. A race between threads only builds it twice.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ActiveVersions{"
          + "__typename=" + __typename + ", "
          + "ios=" + ios + ", "
          + "android=" + android
          + "}";
      }
      return $toString;
    }

    /**
     * Two instances are equal when __typename matches and each nullable field is either null on
     * both sides or equal by String.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ActiveVersions) {
        ActiveVersions that = (ActiveVersions) o;
        // No null guard is needed on this.__typename, since the constructor rejects null.
        return this.__typename.equals(that.__typename)
         && ((this.ios == null) ? (that.ios == null) : this.ios.equals(that.ios))
         && ((this.android == null) ? (that.android == null) : this.android.equals(that.android));
      }
      return false;
    }

    /**
     * Folds fields in the order __typename, ios, android: h = 1, then for each field h = h *
     * 1000003 XOR the field hash, with null counting as 0. For example, with all optional fields
     * null, h ends as ((1000003 ^ t) * 1000003) * 1000003, where t is the __typename hash.
     */
    @Override
    public int hashCode() {
      // The value is computed at most once per instance in the single-threaded case; concurrent
      // first calls each compute the same number from final fields.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (ios == null) ? 0 : this.ios.hashCode();
        h *= 1000003;
        h ^= (android == null) ? 0 : this.android.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three strings in table order; a response missing __typename makes the
     * constructor's null check fail.
     */
    public static final class Mapper implements ResponseFieldMapper<ActiveVersions> {
      @Override
      public ActiveVersions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String ios = reader.readString($responseFields[1]);
        final String android = reader.readString($responseFields[2]);
        return new ActiveVersions(__typename, ios, android);
      }
    }
  }

  /**
   * The nested userData object: profile strings that are all nullable except __typename.
   */
  public static class UserData {
    /**
     * Eight string fields; indexes 0 to 7 are used positionally by map and marshal, so the order
     * of the table, the reads and the writes must stay in step.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("objectId", "objectId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pictureUrl", "pictureUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("fullName", "fullName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bio", "bio", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String objectId;

    final String email;

    final String firstName;

    final String lastName;

    final String pictureUrl;

    final String fullName;

    final String bio;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Takes every field as given and rejects only a null __typename; empty strings pass through
     * unchanged.
     */
    public UserData(String __typename, String objectId, String email,
        String firstName, String lastName, String pictureUrl,
        String fullName, String bio) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.objectId = objectId;
      this.email = email;
      this.firstName = firstName;
      this.lastName = lastName;
      this.pictureUrl = pictureUrl;
      this.fullName = fullName;
      this.bio = bio;
    }

    public String __typename() {
      return this.__typename;
    }

    public String objectId() {
      return this.objectId;
    }

    public String email() {
      return this.email;
    }

    public String firstName() {
      return this.firstName;
    }

    public String lastName() {
      return this.lastName;
    }

    public String pictureUrl() {
      return this.pictureUrl;
    }

    public String fullName() {
      return this.fullName;
    }

    public String bio() {
      return this.bio;
    }

    /**
     * Writes all eight strings in table order, mirroring the reads in Mapper.map.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], objectId);
          writer.writeString($responseFields[2], email);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          writer.writeString($responseFields[5], pictureUrl);
          writer.writeString($responseFields[6], fullName);
          writer.writeString($responseFields[7], bio);
        }
      };
    }

    /**
     * Lazily builds and caches the string; nulls appear as the word null because Java string
     * concatenation renders them that way.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserData{"
          + "__typename=" + __typename + ", "
          + "objectId=" + objectId + ", "
          + "email=" + email + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "pictureUrl=" + pictureUrl + ", "
          + "fullName=" + fullName + ", "
          + "bio=" + bio
          + "}";
      }
      return $toString;
    }

    /**
     * Compares __typename directly and the seven nullable strings null-aware, one by one.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserData) {
        UserData that = (UserData) o;
        return this.__typename.equals(that.__typename)
         && ((this.objectId == null) ? (that.objectId == null) : this.objectId.equals(that.objectId))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.pictureUrl == null) ? (that.pictureUrl == null) : this.pictureUrl.equals(that.pictureUrl))
         && ((this.fullName == null) ? (that.fullName == null) : this.fullName.equals(that.fullName))
         && ((this.bio == null) ? (that.bio == null) : this.bio.equals(that.bio));
      }
      return false;
    }

    /**
     * Same multiply-then-XOR fold as ActiveVersions, applied over all eight fields in declaration
     * order. A change to the field order changes the resulting hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (objectId == null) ? 0 : this.objectId.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : this.email.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : this.firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : this.lastName.hashCode();
        h *= 1000003;
        h ^= (pictureUrl == null) ? 0 : this.pictureUrl.hashCode();
        h *= 1000003;
        h ^= (fullName == null) ? 0 : this.fullName.hashCode();
        h *= 1000003;
        h ^= (bio == null) ? 0 : this.bio.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the eight strings by index and passes them to the constructor in the same order;
     * swapping two reads would silently swap the values.
     */
    public static final class Mapper implements ResponseFieldMapper<UserData> {
      @Override
      public UserData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String objectId = reader.readString($responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        final String pictureUrl = reader.readString($responseFields[5]);
        final String fullName = reader.readString($responseFields[6]);
        final String bio = reader.readString($responseFields[7]);
        return new UserData(__typename, objectId, email, firstName, lastName, pictureUrl, fullName, bio);
      }
    }
  }

  /**
   * The contact record returned by the mutation, which nests UserData and ActiveVersions and
   * carries two DATETIME custom scalars.
   */
  public static class AddContactById {
    /**
     * Index 5 and index 9 are object fields read through nested mappers, index 6 is a boolean, and
     * indexes 7 and 8 are DATETIME custom types. Only index 0 is non-nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("contactId", "contactId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("ownerId", "ownerId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("profileId", "profileId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("userData", "userData", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("deleted", "deleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("activeVersions", "activeVersions", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String contactId;

    final String ownerId;

    final String profileId;

    final UserData userData;

    final Boolean deleted;

    /**
     * Produced by the DATETIME scalar adapter; a Date is mutable, and this class hands out the
     * same reference that it stores.
     */
    final Date createdAt;

    final Date updatedAt;

    final ActiveVersions activeVersions;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every field except __typename may be null, including the nested objects and the Boolean,
     * which stays a wrapper so that null remains distinct from false.
     */
    public AddContactById(String __typename, String id,
        String contactId, String ownerId, String profileId,
        UserData userData, Boolean deleted, Date createdAt,
        Date updatedAt, ActiveVersions activeVersions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.contactId = contactId;
      this.ownerId = ownerId;
      this.profileId = profileId;
      this.userData = userData;
      this.deleted = deleted;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.activeVersions = activeVersions;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String contactId() {
      return this.contactId;
    }

    public String ownerId() {
      return this.ownerId;
    }

    public String profileId() {
      return this.profileId;
    }

    public UserData userData() {
      return this.userData;
    }

    public Boolean deleted() {
      return this.deleted;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public ActiveVersions activeVersions() {
      return this.activeVersions;
    }

    /**
     * Writes fields in table order and delegates the nested objects to their own marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], contactId);
          writer.writeString($responseFields[3], ownerId);
          writer.writeString($responseFields[4], profileId);
          // A null nested object is written as a null object with no marshaller, rather than
          // calling marshaller() on null.
          writer.writeObject($responseFields[5], userData != null ? userData.marshaller() : null);
          writer.writeBoolean($responseFields[6], deleted);
          // The cast matches forCustomType in the table; if the table entry changes to another
          // kind, the cast throws ClassCastException at write time.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], updatedAt);
          writer.writeObject($responseFields[9], activeVersions != null ? activeVersions.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AddContactById{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "contactId=" + contactId + ", "
          + "ownerId=" + ownerId + ", "
          + "profileId=" + profileId + ", "
          + "userData=" + userData + ", "
          + "deleted=" + deleted + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "activeVersions=" + activeVersions
          + "}";
      }
      return $toString;
    }

    /**
     * Null-aware comparison of all ten fields; the nested objects are compared through their own
     * equals, and the dates through Date.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddContactById) {
        AddContactById that = (AddContactById) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.contactId == null) ? (that.contactId == null) : this.contactId.equals(that.contactId))
         && ((this.ownerId == null) ? (that.ownerId == null) : this.ownerId.equals(that.ownerId))
         && ((this.profileId == null) ? (that.profileId == null) : this.profileId.equals(that.profileId))
         && ((this.userData == null) ? (that.userData == null) : this.userData.equals(that.userData))
         && ((this.deleted == null) ? (that.deleted == null) : this.deleted.equals(that.deleted))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.activeVersions == null) ? (that.activeVersions == null) : this.activeVersions.equals(that.activeVersions));
      }
      return false;
    }

    /**
     * Ten-step fold of the same multiply-then-XOR kind; the nested hashes come from
     * UserData.hashCode and ActiveVersions.hashCode, which are themselves cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (contactId == null) ? 0 : this.contactId.hashCode();
        h *= 1000003;
        h ^= (ownerId == null) ? 0 : this.ownerId.hashCode();
        h *= 1000003;
        h ^= (profileId == null) ? 0 : this.profileId.hashCode();
        h *= 1000003;
        h ^= (userData == null) ? 0 : this.userData.hashCode();
        h *= 1000003;
        h ^= (deleted == null) ? 0 : this.deleted.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : this.createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : this.updatedAt.hashCode();
        h *= 1000003;
        h ^= (activeVersions == null) ? 0 : this.activeVersions.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads scalars directly and nested objects through the mappers held in its fields, in the
     * table's order, before calling the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<AddContactById> {
      /**
       * Created once per Mapper and reused for every userData object that this mapper reads.
       */
      final UserData.Mapper userDataFieldMapper = new UserData.Mapper();

      final ActiveVersions.Mapper activeVersionsFieldMapper = new ActiveVersions.Mapper();

      @Override
      public AddContactById map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String contactId = reader.readString($responseFields[2]);
        final String ownerId = reader.readString($responseFields[3]);
        final String profileId = reader.readString($responseFields[4]);
        // The reader calls the callback only when userData is present; how an absent or null
        // object is handled is left to readObject.
        final UserData userData = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<UserData>() {
          @Override
          public UserData read(ResponseReader reader) {
            return userDataFieldMapper.map(reader);
          }
        });
        final Boolean deleted = reader.readBoolean($responseFields[6]);
        // The reader converts the value through the DATETIME adapter, and the cast to Date throws
        // if that adapter returns another type.
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        final ActiveVersions activeVersions = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<ActiveVersions>() {
          @Override
          public ActiveVersions read(ResponseReader reader) {
            return activeVersionsFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor's parameter order, which is also the table order.
        return new AddContactById(__typename, id, contactId, ownerId, profileId, userData, deleted, createdAt, updatedAt, activeVersions);
      }
    }
  }

  /**
   * Root of the response: holds the single AddContactById selection, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map marks contactId as a reference to the operation variable of that name, not
     * as a literal value. The map has one entry, and the inner map has two.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("AddContactById", "AddContactById", new UnmodifiableMapBuilder<String, Object>(1)
        .put("contactId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "contactId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Nullable; unlike the nested classes, Data has no __typename and no required field.
     */
    final AddContactById AddContactById;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Takes the result as given, with no null check, since the field is declared nullable.
     */
    public Data(AddContactById AddContactById) {
      this.AddContactById = AddContactById;
    }

    public AddContactById AddContactById() {
      return this.AddContactById;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], AddContactById != null ? AddContactById.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "AddContactById=" + AddContactById
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Data has one field, so two instances are equal when both results are null or the results
        // are equal.
        return (this.AddContactById == null) ? (that.AddContactById == null) : this.AddContactById.equals(that.AddContactById);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null result, h = 1 * 1000003 = 1000003, XOR 0, so every empty Data hashes to
        // 1000003.
        h ^= (AddContactById == null) ? 0 : AddContactById.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point of the mapping chain, returned by responseFieldMapper(); it owns one
     * AddContactById.Mapper that it reuses.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final AddContactById.Mapper addContactByIdFieldMapper = new AddContactById.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Delegates the whole nested object to the AddContactById mapper, which in turn handles
        // userData and activeVersions.
        final AddContactById AddContactById = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddContactById>() {
          @Override
          public AddContactById read(ResponseReader reader) {
            return addContactByIdFieldMapper.map(reader);
          }
        });
        return new Data(AddContactById);
      }
    }
  }

  /**
   * The single input variable; the constructor is package-private, so instances come from the
   * mutation's constructor, which has already rejected null.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Keeps insertion order for the key/value view; it is transient, so it is not part of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String contactId;

    /**
     * Stores the value both as a field and in the map under the key contactId, which must match
     * the variable name used in the query text.
     */
    Variables(String contactId) {
      this.contactId = contactId;
      this.valueMap.put("contactId", contactId);
    }

    public String contactId() {
      return contactId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables; the map behind it is
      // still this object's own.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes contactId as a string; the key must match $contactId in QUERY_DOCUMENT.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("contactId", contactId);
        }
      };
    }
  }

  /**
   * Mutable holder for contactId until build(); a builder left without a value fails in build().
   */
  public static final class Builder {
    private String contactId;

    Builder() {
    }

    /**
     * Returns the same builder so calls can be chained; a later call replaces the earlier value.
     */
    public Builder contactId(String contactId) {
      this.contactId = contactId;
      return this;
    }

    /**
     * Checks for null here too, so the failure names contactId before the constructor repeats the
     * same check.
     */
    public AddContactByIdMutation build() {
      Utils.checkNotNull(contactId, "contactId == null");
      return new AddContactByIdMutation(contactId);
    }
  }
}
