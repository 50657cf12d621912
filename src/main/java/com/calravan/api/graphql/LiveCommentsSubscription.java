/*
 * Defines one GraphQL subscription, "LiveComments", that asks the server for comment events on a
 * job snapshot as seen by a given user role, together with the typed objects each event is read
 * into. A caller builds the operation through the constructor or Builder, which both reject null
 * arguments and store them in an immutable Variables object. composeRequestBody sends that
 * Variables object with the document text or the operation id through
 * OperationRequestBodyComposer. Each incoming payload goes to parse, which hands it to
 * SimpleOperationResponseParser; that parser drives Data.Mapper, which descends through the
 * ListenForComments, Sender, UserData and ReadBy mappers. In each value class, one static
 * $responseFields array is shared by its Mapper for reading and its marshaller for writing.
 * Instances are immutable and cache their toString and hashCode results after the first call.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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
import com.calravan.api.graphql.type.RoleType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class LiveCommentsSubscription implements Subscription<LiveCommentsSubscription.Data, LiveCommentsSubscription.Data, LiveCommentsSubscription.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request composer can send it with the document
   * text or instead of it, depending on the flags passed to composeRequestBody.
   */
  public static final String OPERATION_ID = "c533c093d909597890f7e5546b7a429ca570c272bbf4daff331c0eb951f5317b";

  /**
   * The selection set here must stay in step with the $responseFields arrays below: each selected
   * field has a descriptor at a fixed index, and the Mappers read only those descriptors. A field
   * added here without a matching descriptor and mapper step is never read. The two $-variables
   * must keep the same names as the keys put into Variables.valueMap and written by
   * Variables.marshaller.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription LiveComments($jobSnapshotId: ID!, $userRole: RoleType!) {\n"
        + "  listenForComments(jobSnapshotId: $jobSnapshotId, userRole: $userRole) {\n"
        + "    __typename\n"
        + "    commentId\n"
        + "    message\n"
        + "    pictureIdentifier\n"
        + "    createdAt\n"
        + "    updatedAt\n"
        + "    jobSnapshotId\n"
        + "    clientMutationIds\n"
        + "    isSystemStatusAlert\n"
        + "    sender {\n"
        + "      __typename\n"
        + "      id\n"
        + "      companyName\n"
        + "      userData {\n"
        + "        __typename\n"
        + "        id\n"
        + "        firstName\n"
        + "        lastName\n"
        + "        profileId\n"
        + "        pictureIdentifier\n"
        + "        countryCode\n"
        + "        phoneNumber\n"
        + "        email\n"
        + "      }\n"
        + "    }\n"
        + "    readBy {\n"
        + "      __typename\n"
        + "      userId\n"
        + "      userName\n"
        + "      readAt\n"
        + "    }\n"
        + "  }\n"
        + "}"
    );

  /**
   * Single shared instance; its name matches the name written after "subscription" in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LiveComments";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body composed from this
   * operation carries the same two values.
   */
  private final LiveCommentsSubscription.Variables variables;

  /**
   * Checks both arguments here, so a null fails when the operation is built rather than later,
   * while the request is being composed or sent. Builder.build runs the same checks and then calls
   * this constructor.
   */
  public LiveCommentsSubscription(@javax.annotation.Nonnull String jobSnapshotId,
      @javax.annotation.Nonnull RoleType userRole) {
    Utils.checkNotNull(jobSnapshotId, "jobSnapshotId == null");
    Utils.checkNotNull(userRole, "userRole == null");
    variables = new LiveCommentsSubscription.Variables(jobSnapshotId, userRole);
  }

  @Override
  @javax.annotation.Nonnull
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  @javax.annotation.Nonnull
  public LiveCommentsSubscription.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh root mapper on each call. The root mapper creates its child mappers once, and
   * they hold no per-response state.
   */
  @Override
  @javax.annotation.Nonnull
  public ResponseFieldMapper<LiveCommentsSubscription.Data> responseFieldMapper() {
    return new LiveCommentsSubscription.Data.Mapper();
  }

  /**
   * Returns an empty Builder whose fields are still null; nothing is checked until build() is
   * called.
   */
  @javax.annotation.Nonnull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  @javax.annotation.Nonnull
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload ends here. The parser reads the whole payload, including any
   * errors, and uses responseFieldMapper() to turn the data part into a Data object.
   */
  @Override
  @javax.annotation.Nonnull
  public Response<LiveCommentsSubscription.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @javax.annotation.Nonnull
  public Response<LiveCommentsSubscription.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can do the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @javax.annotation.Nonnull
  public Response<LiveCommentsSubscription.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so the ID and DATETIME custom fields decode only as far as
    // those default adapters handle them. Pass explicit adapters through the two-argument overload
    // when they do not.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @javax.annotation.Nonnull
  public Response<LiveCommentsSubscription.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @javax.annotation.Nonnull
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags (false, true) turn off automatic persisted queries and include the full document
    // text in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @javax.annotation.Nonnull
  public ByteString composeRequestBody() {
    // Same as the overload above, but with the default scalar adapters instead of ones supplied by
    // the caller.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @javax.annotation.Nonnull
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload where the caller picks both flags. For example, true and false asks the
    // composer for a body that depends on OPERATION_ID instead of the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  @javax.annotation.Nonnull
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is used as both the raw and the wrapped result type, so the parsed object is returned
   * unchanged.
   */
  @Override
  @javax.annotation.Nonnull
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Holds the two subscription arguments in two forms: typed fields used by marshaller, and a
   * name-keyed map returned by valueMap. The constructor fills both from the same arguments.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap lists jobSnapshotId before userRole. The
     * map is transient, so it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String jobSnapshotId;

    private final RoleType userRole;

    Variables(String jobSnapshotId, RoleType userRole) {
      this.jobSnapshotId = jobSnapshotId;
      this.userRole = userRole;
      // The keys must match the $-variable names in QUERY_DOCUMENT and the variableName entries in
      // Data.$responseFields.
      valueMap.put("jobSnapshotId", jobSnapshotId);
      valueMap.put("userRole", userRole);
    }

    public String jobSnapshotId() {
      return jobSnapshotId;
    }

    public RoleType userRole() {
      return userRole;
    }

    /**
     * Callers get a read-only view. The backing map is filled in the constructor and not changed
     * after that, so the view always shows the same two entries.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    @javax.annotation.Nonnull
    public InputFieldMarshaller marshaller() {
      // Writes each variable into the request's variables object. jobSnapshotId goes through the
      // adapter for the ID custom type, while userRole is written as its raw string value.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("jobSnapshotId", CustomType.ID, jobSnapshotId);
          // Calls rawValue() directly, so userRole must be non-null; both the operation
          // constructor and Builder.build check this before Variables is created.
          writer.writeString("userRole", userRole.rawValue());
        }
      };
    }
  }

  /**
   * Collects the two arguments in any order. The setters accept anything, including null, and
   * build() is the point where missing values are rejected.
   */
  public static final class Builder {
    private @javax.annotation.Nonnull String jobSnapshotId;

    private @javax.annotation.Nonnull RoleType userRole;

    Builder() {
    }

    public Builder jobSnapshotId(@javax.annotation.Nonnull String jobSnapshotId) {
      this.jobSnapshotId = jobSnapshotId;
      return this;
    }

    public Builder userRole(@javax.annotation.Nonnull RoleType userRole) {
      this.userRole = userRole;
      return this;
    }

    /**
     * Fails with the given message if either setter was never called or was given null, and
     * otherwise delegates to the operation constructor.
     */
    public LiveCommentsSubscription build() {
      Utils.checkNotNull(jobSnapshotId, "jobSnapshotId == null");
      Utils.checkNotNull(userRole, "userRole == null");
      return new LiveCommentsSubscription(jobSnapshotId, userRole);
    }
  }

  /**
   * Root of a parsed event. It holds the single top-level field of the subscription, which may be
   * null when the payload carries no comment object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map records that both arguments of listenForComments are read from variables by
     * name ("kind": "Variable"), not given as literal values. The true flag marks the field as
     * nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listenForComments", "listenForComments", new UnmodifiableMapBuilder<String, Object>(2)
        .put("jobSnapshotId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "jobSnapshotId").build())
        .put("userRole", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userRole").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @javax.annotation.Nullable
    final ListenForComments listenForComments;

    /**
     * Filled on the first toString call. The field is volatile and the other fields are final, so
     * threads that race here only compute the same string more than once.
     */
    private transient volatile String $toString;

    /**
     * Meaningful only after $hashCodeMemoized is true. The separate flag is needed because 0 is a
     * valid hash value.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is written. Because both are volatile, a thread that sees true here also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@javax.annotation.Nullable ListenForComments listenForComments) {
      this.listenForComments = listenForComments;
    }

    public @javax.annotation.Nullable ListenForComments listenForComments() {
      return listenForComments;
    }

    /**
     * Writes the object back out with the same descriptor used for reading; a null
     * listenForComments is written as a null object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], listenForComments != null ? listenForComments.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listenForComments=" + listenForComments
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
        // Null-safe comparison: two Data objects with null listenForComments are equal.
        return ((this.listenForComments == null) ? (that.listenForComments == null) : this.listenForComments.equals(that.listenForComments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with listenForComments null, h = 1 * 1000003 ^ 0 = 1000003, and that value
      // is stored for later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (listenForComments == null) ? 0 : listenForComments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its child mapper once and uses it for each payload that this Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ListenForComments.Mapper listenForCommentsFieldMapper = new ListenForComments.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader gets a reader scoped to the nested object, and the child
        // mapper reads that object's fields.
        final ListenForComments listenForComments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListenForComments>() {
          @Override
          public ListenForComments read(ResponseReader reader) {
            return listenForCommentsFieldMapper.map(reader);
          }
        });
        return new Data(listenForComments);
      }
    }
  }

  /**
   * One comment event: the message text, timestamps, ids, the sender with nested user details, and
   * the list of read receipts.
   */
  public static class ListenForComments {
    /**
     * The array order is a contract. The marshaller and the Mapper both use fixed indexes 0 to 10,
     * so inserting or reordering an entry means updating both. Only __typename is marked non-null
     * (false), and all other fields are nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("commentId", "commentId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("jobSnapshotId", "jobSnapshotId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("clientMutationIds", "clientMutationIds", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isSystemStatusAlert", "isSystemStatusAlert", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("readBy", "readBy", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @javax.annotation.Nonnull
    final String __typename;

    @javax.annotation.Nullable
    final String commentId;

    @javax.annotation.Nullable
    final String message;

    @javax.annotation.Nullable
    final String pictureIdentifier;

    @javax.annotation.Nullable
    final Date createdAt;

    @javax.annotation.Nullable
    final Date updatedAt;

    @javax.annotation.Nullable
    final String jobSnapshotId;

    /**
     * Each element is decoded through the ID custom type adapter; the whole list is null when the
     * field is absent or null.
     */
    @javax.annotation.Nullable
    final List<String> clientMutationIds;

    /**
     * A boxed Boolean keeps a null value apart from an explicit false.
     */
    @javax.annotation.Nullable
    final Boolean isSystemStatusAlert;

    /**
     * Null when the payload has no sender object.
     */
    @javax.annotation.Nullable
    final Sender sender;

    /**
     * Null when the field is null; otherwise holds one ReadBy per element of the payload list.
     */
    @javax.annotation.Nullable
    final List<ReadBy> readBy;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ListenForComments(@javax.annotation.Nonnull String __typename,
        @javax.annotation.Nullable String commentId, @javax.annotation.Nullable String message,
        @javax.annotation.Nullable String pictureIdentifier, @javax.annotation.Nullable Date createdAt,
        @javax.annotation.Nullable Date updatedAt, @javax.annotation.Nullable String jobSnapshotId,
        @javax.annotation.Nullable List<String> clientMutationIds,
        @javax.annotation.Nullable Boolean isSystemStatusAlert, @javax.annotation.Nullable Sender sender,
        @javax.annotation.Nullable List<ReadBy> readBy) {
      // The only field checked here. A payload without __typename makes Mapper.map throw while
      // building the object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commentId = commentId;
      this.message = message;
      this.pictureIdentifier = pictureIdentifier;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.jobSnapshotId = jobSnapshotId;
      this.clientMutationIds = clientMutationIds;
      this.isSystemStatusAlert = isSystemStatusAlert;
      this.sender = sender;
      this.readBy = readBy;
    }

    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }

    public @javax.annotation.Nullable String commentId() {
      return this.commentId;
    }

    public @javax.annotation.Nullable String message() {
      return this.message;
    }

    public @javax.annotation.Nullable String pictureIdentifier() {
      return this.pictureIdentifier;
    }

    public @javax.annotation.Nullable Date createdAt() {
      return this.createdAt;
    }

    public @javax.annotation.Nullable Date updatedAt() {
      return this.updatedAt;
    }

    public @javax.annotation.Nullable String jobSnapshotId() {
      return this.jobSnapshotId;
    }

    public @javax.annotation.Nullable List<String> clientMutationIds() {
      return this.clientMutationIds;
    }

    public @javax.annotation.Nullable Boolean isSystemStatusAlert() {
      return this.isSystemStatusAlert;
    }

    public @javax.annotation.Nullable Sender sender() {
      return this.sender;
    }

    public @javax.annotation.Nullable List<ReadBy> readBy() {
      return this.readBy;
    }

    /**
     * Writes the fields in the same index order the Mapper reads them. Custom-type fields are cast
     * to CustomTypeField because writeCustom needs the custom type that is attached to the
     * descriptor.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], commentId);
          writer.writeString($responseFields[2], message);
          writer.writeString($responseFields[3], pictureIdentifier);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], jobSnapshotId);
          // The list writer puts each element through the ID custom type, the same way the Mapper
          // reads them.
          writer.writeList($responseFields[7], clientMutationIds, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeCustom(CustomType.ID, item);
              }
            }
          });
          writer.writeBoolean($responseFields[8], isSystemStatusAlert);
          writer.writeObject($responseFields[9], sender != null ? sender.marshaller() : null);
          // Each element is cast to ReadBy and its marshaller is called directly, so elements must
          // be non-null ReadBy objects.
          writer.writeList($responseFields[10], readBy, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReadBy) item).marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Cached on first use. Lists and Date values are stored by reference, so changing them after
     * the first call leaves the cached text, and the cached hash, out of date.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListenForComments{"
          + "__typename=" + __typename + ", "
          + "commentId=" + commentId + ", "
          + "message=" + message + ", "
          + "pictureIdentifier=" + pictureIdentifier + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "jobSnapshotId=" + jobSnapshotId + ", "
          + "clientMutationIds=" + clientMutationIds + ", "
          + "isSystemStatusAlert=" + isSystemStatusAlert + ", "
          + "sender=" + sender + ", "
          + "readBy=" + readBy
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListenForComments) {
        ListenForComments that = (ListenForComments) o;
        // __typename is compared without a null check because the constructor never lets it be
        // null.
        return this.__typename.equals(that.__typename)
         && ((this.commentId == null) ? (that.commentId == null) : this.commentId.equals(that.commentId))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.jobSnapshotId == null) ? (that.jobSnapshotId == null) : this.jobSnapshotId.equals(that.jobSnapshotId))
         && ((this.clientMutationIds == null) ? (that.clientMutationIds == null) : this.clientMutationIds.equals(that.clientMutationIds))
         && ((this.isSystemStatusAlert == null) ? (that.isSystemStatusAlert == null) : this.isSystemStatusAlert.equals(that.isSystemStatusAlert))
         && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
         && ((this.readBy == null) ? (that.readBy == null) : this.readBy.equals(that.readBy));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies the running value by 1000003 and then XORs in one field's hash, with
      // null counted as 0. Field order therefore changes the result, and int overflow wraps
      // silently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (commentId == null) ? 0 : commentId.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (jobSnapshotId == null) ? 0 : jobSnapshotId.hashCode();
        h *= 1000003;
        h ^= (clientMutationIds == null) ? 0 : clientMutationIds.hashCode();
        h *= 1000003;
        h ^= (isSystemStatusAlert == null) ? 0 : isSystemStatusAlert.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        h ^= (readBy == null) ? 0 : readBy.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Both child mappers are created once per Mapper. readByFieldMapper is reused for every
     * element of the readBy list.
     */
    public static final class Mapper implements ResponseFieldMapper<ListenForComments> {
      final Sender.Mapper senderFieldMapper = new Sender.Mapper();

      final ReadBy.Mapper readByFieldMapper = new ReadBy.Mapper();

      @Override
      public ListenForComments map(ResponseReader reader) {
        // Reads use the same indexes as $responseFields; the local names only mirror the fields
        // they feed.
        final String __typename = reader.readString($responseFields[0]);
        final String commentId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        final String pictureIdentifier = reader.readString($responseFields[3]);
        final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Date updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String jobSnapshotId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        // Each list element is read through the ID custom type and cast to String, so the
        // registered ID adapter must produce a String.
        final List<String> clientMutationIds = reader.readList($responseFields[7], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return (String) listItemReader.readCustomType(CustomType.ID);
          }
        });
        final Boolean isSystemStatusAlert = reader.readBoolean($responseFields[8]);
        // Hands the nested sender object to senderFieldMapper.
        final Sender sender = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<Sender>() {
          @Override
          public Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        // Two levels are needed here: the ListReader handles one list element, and its
        // ObjectReader maps that element's fields with readByFieldMapper.
        final List<ReadBy> readBy = reader.readList($responseFields[10], new ResponseReader.ListReader<ReadBy>() {
          @Override
          public ReadBy read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReadBy>() {
              @Override
              public ReadBy read(ResponseReader reader) {
                return readByFieldMapper.map(reader);
              }
            });
          }
        });
        // The arguments follow the constructor's parameter order, which matches the
        // $responseFields order; the constructor rejects a null __typename.
        return new ListenForComments(__typename, commentId, message, pictureIdentifier, createdAt, updatedAt, jobSnapshotId, clientMutationIds, isSystemStatusAlert, sender, readBy);
      }
    }
  }

  /**
   * The author of a comment: an id, a company name and an optional nested UserData record.
   */
  public static class Sender {
    /**
     * The order is used by index in marshaller and Mapper. Only __typename is non-null, and
     * userData is an object field read by a nested mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("companyName", "companyName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("userData", "userData", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @javax.annotation.Nonnull
    final String __typename;

    @javax.annotation.Nullable
    final String id;

    @javax.annotation.Nullable
    final String companyName;

    @javax.annotation.Nullable
    final UserData userData;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Sender(@javax.annotation.Nonnull String __typename, @javax.annotation.Nullable String id,
        @javax.annotation.Nullable String companyName, @javax.annotation.Nullable UserData userData) {
      // Same rule as the other value classes: a missing __typename fails here and leaves other
      // fields unchecked.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.companyName = companyName;
      this.userData = userData;
    }

    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }

    public @javax.annotation.Nullable String id() {
      return this.id;
    }

    public @javax.annotation.Nullable String companyName() {
      return this.companyName;
    }

    public @javax.annotation.Nullable UserData userData() {
      return this.userData;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], companyName);
          // A null userData is written as a null object, so UserData's marshaller is not called.
          writer.writeObject($responseFields[3], userData != null ? userData.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Lazily built and cached. Nested userData is shown through its own cached toString.
      if ($toString == null) {
        $toString = "Sender{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "companyName=" + companyName + ", "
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
      if (o instanceof Sender) {
        Sender that = (Sender) o;
        // Nested userData equality relies on UserData.equals, which compares all nine fields.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.companyName == null) ? (that.companyName == null) : this.companyName.equals(that.companyName))
         && ((this.userData == null) ? (that.userData == null) : this.userData.equals(that.userData));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR scheme as ListenForComments, over four fields. A change to any
      // nested UserData field changes this hash as well.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (companyName == null) ? 0 : companyName.hashCode();
        h *= 1000003;
        h ^= (userData == null) ? 0 : userData.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one UserData mapper, created with this Mapper and reused for each sender it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Sender> {
      final UserData.Mapper userDataFieldMapper = new UserData.Mapper();

      @Override
      public Sender map(ResponseReader reader) {
        // The four reads follow the indexes 0 to 3 of $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String companyName = reader.readString($responseFields[2]);
        final UserData userData = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<UserData>() {
          @Override
          public UserData read(ResponseReader reader) {
            return userDataFieldMapper.map(reader);
          }
        });
        return new Sender(__typename, id, companyName, userData);
      }
    }
  }

  /**
   * Contact and profile details of a comment's sender. All fields are strings, so the record has
   * no nested objects and its Mapper needs no child mappers.
   */
  public static class UserData {
    /**
     * id and profileId go through the ID custom type adapter, while the other seven fields are
     * read and written as plain strings. Index order is shared with marshaller and Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("profileId", "profileId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("countryCode", "countryCode", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @javax.annotation.Nonnull
    final String __typename;

    @javax.annotation.Nullable
    final String id;

    @javax.annotation.Nullable
    final String firstName;

    @javax.annotation.Nullable
    final String lastName;

    @javax.annotation.Nullable
    final String profileId;

    @javax.annotation.Nullable
    final String pictureIdentifier;

    @javax.annotation.Nullable
    final String countryCode;

    @javax.annotation.Nullable
    final String phoneNumber;

    @javax.annotation.Nullable
    final String email;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserData(@javax.annotation.Nonnull String __typename, @javax.annotation.Nullable String id,
        @javax.annotation.Nullable String firstName, @javax.annotation.Nullable String lastName,
        @javax.annotation.Nullable String profileId, @javax.annotation.Nullable String pictureIdentifier,
        @javax.annotation.Nullable String countryCode, @javax.annotation.Nullable String phoneNumber,
        @javax.annotation.Nullable String email) {
      // Rejects a null __typename; all other fields may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.firstName = firstName;
      this.lastName = lastName;
      this.profileId = profileId;
      this.pictureIdentifier = pictureIdentifier;
      this.countryCode = countryCode;
      this.phoneNumber = phoneNumber;
      this.email = email;
    }

    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }

    public @javax.annotation.Nullable String id() {
      return this.id;
    }

    public @javax.annotation.Nullable String firstName() {
      return this.firstName;
    }

    public @javax.annotation.Nullable String lastName() {
      return this.lastName;
    }

    public @javax.annotation.Nullable String profileId() {
      return this.profileId;
    }

    public @javax.annotation.Nullable String pictureIdentifier() {
      return this.pictureIdentifier;
    }

    public @javax.annotation.Nullable String countryCode() {
      return this.countryCode;
    }

    public @javax.annotation.Nullable String phoneNumber() {
      return this.phoneNumber;
    }

    public @javax.annotation.Nullable String email() {
      return this.email;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in index order 0 to 8. The custom-type casts at indexes 1 and 4 must stay in
          // step with the forCustomType entries.
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], firstName);
          writer.writeString($responseFields[3], lastName);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], profileId);
          writer.writeString($responseFields[5], pictureIdentifier);
          writer.writeString($responseFields[6], countryCode);
          writer.writeString($responseFields[7], phoneNumber);
          writer.writeString($responseFields[8], email);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached on first call; all fields are immutable strings, so the cached text cannot go out
        // of date.
        $toString = "UserData{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "profileId=" + profileId + ", "
          + "pictureIdentifier=" + pictureIdentifier + ", "
          + "countryCode=" + countryCode + ", "
          + "phoneNumber=" + phoneNumber + ", "
          + "email=" + email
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
        // __typename is compared directly because it is never null. The remaining eight fields use
        // null-safe equality.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && ((this.profileId == null) ? (that.profileId == null) : this.profileId.equals(that.profileId))
         && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
         && ((this.countryCode == null) ? (that.countryCode == null) : this.countryCode.equals(that.countryCode))
         && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Nine rounds of multiply-by-1000003 then XOR. Because every field is a String, the result
      // is fixed for the object's lifetime.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= (profileId == null) ? 0 : profileId.hashCode();
        h *= 1000003;
        h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
        h *= 1000003;
        h ^= (countryCode == null) ? 0 : countryCode.hashCode();
        h *= 1000003;
        h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the nine fields by index and passes them straight to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<UserData> {
      @Override
      public UserData map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String firstName = reader.readString($responseFields[2]);
        final String lastName = reader.readString($responseFields[3]);
        final String profileId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String pictureIdentifier = reader.readString($responseFields[5]);
        final String countryCode = reader.readString($responseFields[6]);
        final String phoneNumber = reader.readString($responseFields[7]);
        final String email = reader.readString($responseFields[8]);
        // Argument order matches the constructor and the $responseFields indexes.
        return new UserData(__typename, id, firstName, lastName, profileId, pictureIdentifier, countryCode, phoneNumber, email);
      }
    }
  }

  /**
   * One read receipt for a comment: who read it and when. readAt is a DATETIME custom type decoded
   * to Date.
   */
  public static class ReadBy {
    /**
     * Index 1 goes through the ID adapter and index 3 through the DATETIME adapter; marshaller and
     * Mapper both depend on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("userId", "userId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userName", "userName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("readAt", "readAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    @javax.annotation.Nonnull
    final String __typename;

    @javax.annotation.Nullable
    final String userId;

    @javax.annotation.Nullable
    final String userName;

    @javax.annotation.Nullable
    final Date readAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReadBy(@javax.annotation.Nonnull String __typename, @javax.annotation.Nullable String userId,
        @javax.annotation.Nullable String userName, @javax.annotation.Nullable Date readAt) {
      // Null __typename fails here; receipts with no user id or time are still accepted.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userId = userId;
      this.userName = userName;
      this.readAt = readAt;
    }

    public @javax.annotation.Nonnull String __typename() {
      return this.__typename;
    }

    public @javax.annotation.Nullable String userId() {
      return this.userId;
    }

    public @javax.annotation.Nullable String userName() {
      return this.userName;
    }

    public @javax.annotation.Nullable Date readAt() {
      return this.readAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], userId);
          writer.writeString($responseFields[2], userName);
          // readAt goes back through the DATETIME adapter, the same one the Mapper reads it with.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], readAt);
        }
      };
    }

    @Override
    public String toString() {
      // Cached on first call. readAt is a mutable Date stored by reference, so it should not be
      // changed after this call.
      if ($toString == null) {
        $toString = "ReadBy{"
          + "__typename=" + __typename + ", "
          + "userId=" + userId + ", "
          + "userName=" + userName + ", "
          + "readAt=" + readAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReadBy) {
        ReadBy that = (ReadBy) o;
        // Two receipts are equal only when all four fields match, so a list holding one receipt
        // twice keeps both entries.
        return this.__typename.equals(that.__typename)
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId))
         && ((this.userName == null) ? (that.userName == null) : this.userName.equals(that.userName))
         && ((this.readAt == null) ? (that.readAt == null) : this.readAt.equals(that.readAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with userId, userName and readAt all null and __typename hashing to T, h
        // = (1000003 ^ T) * 1000003 * 1000003 * 1000003, with int overflow wrapping.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : userId.hashCode();
        h *= 1000003;
        h ^= (userName == null) ? 0 : userName.hashCode();
        h *= 1000003;
        h ^= (readAt == null) ? 0 : readAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no state, so one instance can map any number of receipts; ListenForComments.Mapper
     * reuses a single one for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<ReadBy> {
      @Override
      public ReadBy map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String userName = reader.readString($responseFields[2]);
        // The DATETIME adapter in use decides the Java type; it must produce a Date or this
        // assignment fails.
        final Date readAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        return new ReadBy(__typename, userId, userName, readAt);
      }
    }
  }
}
