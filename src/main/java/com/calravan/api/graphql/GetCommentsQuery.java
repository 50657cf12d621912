/*
 * Builds and decodes a GraphQL request for the comments of one job snapshot, as seen by a given
 * user role, with optional paging and language. A caller makes an instance through Builder or the
 * constructor. Variables holds the arguments and writes them into the request body that
 * OperationRequestBodyComposer assembles. On the way back, parse hands the JSON to
 * SimpleOperationResponseParser, which drives Data.Mapper, then GetComment.Mapper, Sender.Mapper
 * and Fragments.Mapper to turn the tree into nested value objects with final fields. Each value
 * class caches its toString and hashCode after the first call, and its marshaller writes the
 * object back in the same shape its mapper reads.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.calravan.api.graphql.fragment.SenderFields;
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

public final class GetCommentsQuery implements Query<GetCommentsQuery.Data, GetCommentsQuery.Data, GetCommentsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It goes with the autoPersistQueries flag that
   * composeRequestBody passes to the request composer.
   */
  public static final String OPERATION_ID = "60672f36383ac25bb5493ca8bc0e41f52b4fb504e716a7b5480f642f2954a9b2";

  /**
   * Minified once, when the class loads. Both fragments must be defined here because sender
   * spreads senderFields and senderFields spreads userFields. The selected field names must match
   * the ResponseField names used by the mappers below, or the reads will find no value.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetComments($jobSnapshotId: ID!, $userRole: RoleType!, $limit: Int, $offset: Int, $languageCode: String) {\n"
        + "  GetComment(jobSnapshotId: $jobSnapshotId, userRole: $userRole, limit: $limit, offset: $offset, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    commentId\n"
        + "    message\n"
        + "    pictureIdentifier\n"
        + "    createdAt\n"
        + "    sender {\n"
        + "      __typename\n"
        + "      ...senderFields\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment senderFields on senderFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  companyName\n"
        + "  companyPictureIdentifier\n"
        + "  userData {\n"
        + "    __typename\n"
        + "    ...userFields\n"
        + "  }\n"
        + "}\n"
        + "fragment userFields on userFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  profileId\n"
        + "  firstName\n"
        + "  lastName\n"
        + "  pictureIdentifier\n"
        + "  countryCode\n"
        + "  phoneNumber\n"
        + "  email\n"
        + "}"
    );

  /**
   * Returned by name(). It matches the operation name written after "query" in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetComments";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body built from this instance
   * carries the same arguments.
   */
  private final GetCommentsQuery.Variables variables;

  /**
   * All five arguments must be non-null. The three optional ones are wrapped in Input, so a caller
   * who wants to leave one out passes Input.absent() rather than null.
   */
  public GetCommentsQuery(String jobSnapshotId, RoleType userRole, Input<Integer> limit, Input<Integer> offset, Input<String> languageCode) {
    Utils.checkNotNull(jobSnapshotId, "jobSnapshotId == null");
    Utils.checkNotNull(userRole, "userRole == null");
    Utils.checkNotNull(limit, "limit == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    variables = new GetCommentsQuery.Variables(jobSnapshotId, userRole, limit, offset, languageCode);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetCommentsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetCommentsQuery.Data> responseFieldMapper() {
    // A fresh mapper is made on each call. It carries only its child mappers, so nothing read from
    // one response leaks into the next.
    return new GetCommentsQuery.Data.Mapper();
  }

  /**
   * Entry point for most callers. The optional arguments start absent, so only jobSnapshotId and
   * userRole have to be set.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads end here. The parser uses responseFieldMapper() to build Data, and
    // wrapData to turn it into the result type.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that byte input takes the same source-based path as
    // stream input.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. Custom adapters that a caller would pass to the
    // two-argument form are not applied to the ID and DATETIME fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for persisted queries and true for the document, so the full query text is sent
    // and the operation id is not relied on.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller pick the request mode. For example, autoPersistQueries true with
    // withQueryDocument false asks the composer to leave the query text out of the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public GetCommentsQuery.Data wrapData(final GetCommentsQuery.Data data) {
    // The query's Data and wrapped types are the same class, so the parsed data is returned
    // unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the five arguments in two parallel forms. valueMap serves lookups by name, and
   * marshaller() writes the JSON variables. Both skip any optional Input whose defined flag is
   * false, and the two must stay in step.
   */
  public static final class Variables extends Operation.Variables {
    private final String jobSnapshotId;

    private final RoleType userRole;

    private final Input<Integer> limit;

    private final Input<Integer> offset;

    private final Input<String> languageCode;

    /**
     * A LinkedHashMap keeps insertion order, so the keys come out in declaration order. The map is
     * rebuilt from the final fields in the constructor and is not serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String jobSnapshotId, RoleType userRole, Input<Integer> limit, Input<Integer> offset, Input<String> languageCode) {
      this.jobSnapshotId = jobSnapshotId;
      this.userRole = userRole;
      this.limit = limit;
      this.offset = offset;
      this.languageCode = languageCode;
      this.valueMap.put("jobSnapshotId", jobSnapshotId);
      this.valueMap.put("userRole", userRole);
      // An absent Input adds no key at all. A defined Input whose value is null adds the key with
      // a null value, which is different from leaving the argument out.
      if (limit.defined) {
        this.valueMap.put("limit", limit.value);
      }
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
    }

    public String jobSnapshotId() {
      return jobSnapshotId;
    }

    public RoleType userRole() {
      return userRole;
    }

    public Input<Integer> limit() {
      return limit;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or drop variables behind the marshaller's
      // back.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // jobSnapshotId goes through the adapter registered for the ID custom type. userRole is
          // written as its rawValue string, because the server expects the enum's wire name.
          writer.writeCustom("jobSnapshotId", CustomType.ID, jobSnapshotId);
          writer.writeString("userRole", userRole != null ? userRole.rawValue() : null);
          // Uses the same defined checks as the constructor, so the JSON body and valueMap always
          // list the same optional keys.
          if (limit.defined) {
            writer.writeInt("limit", limit.value);
          }
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
        }
      };
    }
  }

  /**
   * Collects arguments one by one. Required values stay null until they are set and are checked
   * only in build(), so the setters can be called in any order.
   */
  public static final class Builder {
    private String jobSnapshotId;

    private RoleType userRole;

    /**
     * Starts absent, so an optional argument that is never set is left out of the request instead
     * of being sent as null.
     */
    private Input<Integer> limit = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<String> languageCode = Input.absent();

    Builder() {
    }

    public Builder jobSnapshotId(String jobSnapshotId) {
      this.jobSnapshotId = jobSnapshotId;
      return this;
    }

    public Builder userRole(RoleType userRole) {
      this.userRole = userRole;
      return this;
    }

    /**
     * Input.fromNullable marks the input as defined even when the value is null. For example,
     * limit(null) sends "limit": null, while never calling limit sends no limit key.
     */
    public Builder limit(Integer limit) {
      this.limit = Input.fromNullable(limit);
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder languageCode(String languageCode) {
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    /**
     * Takes the Input directly, so a caller can restore the absent state with Input.absent(). The
     * wrapper itself may not be null.
     */
    public Builder limitInput(Input<Integer> limit) {
      this.limit = Utils.checkNotNull(limit, "limit == null");
      return this;
    }

    public Builder offsetInput(Input<Integer> offset) {
      this.offset = Utils.checkNotNull(offset, "offset == null");
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    /**
     * Only the two required values need checking here. The optional ones can never be null,
     * because the field defaults and the Input setters keep them non-null.
     */
    public GetCommentsQuery build() {
      Utils.checkNotNull(jobSnapshotId, "jobSnapshotId == null");
      Utils.checkNotNull(userRole, "userRole == null");
      return new GetCommentsQuery(jobSnapshotId, userRole, limit, offset, languageCode);
    }
  }

  /**
   * Root of the parsed result: the list returned by the GetComment field, or null when the server
   * sends none.
   */
  public static class Data implements Operation.Data {
    /**
     * A single list field whose five arguments are each tied by name to a request variable. The
     * last flag, true, marks the field as optional, so a null list is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("GetComment", "GetComment", new UnmodifiableMapBuilder<String, Object>(5)
          .put("jobSnapshotId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "jobSnapshotId")
          .build())
          .put("userRole", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userRole")
          .build())
          .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "limit")
          .build())
          .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "offset")
          .build())
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "languageCode")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, because the response field is optional.
     */
    final List<GetCommentsQuery.GetComment> GetComment;

    /**
     * Filled by toString on its first call. It is volatile so that a value written by one thread
     * is visible to other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 is valid and could not serve as an
     * "unset" marker.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetCommentsQuery.GetComment> GetComment) {
      this.GetComment = GetComment;
    }

    public List<GetCommentsQuery.GetComment> GetComment() {
      return this.GetComment;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under the same ResponseField the mapper reads. Each item is cast back
          // to GetComment and written through its own marshaller.
          writer.writeList($responseFields[0], GetComment, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetCommentsQuery.GetComment) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "GetComment=" + GetComment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentsQuery.Data) {
        GetCommentsQuery.Data that = (GetCommentsQuery.Data) o;
        // Equality depends only on the list. Two Data objects that both hold null are equal.
        return ((this.GetComment == null) ? (that.GetComment == null) : this.GetComment.equals(that.GetComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1 and is multiplied by 1000003 before the xor. For a null list the
      // result is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (GetComment == null) ? 0 : GetComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Data> {
      /**
       * Created once for each Data.Mapper and reused for every item in the list.
       */
      final GetCommentsQuery.GetComment.Mapper getCommentFieldMapper = new GetCommentsQuery.GetComment.Mapper();

      @Override
      public GetCommentsQuery.Data map(ResponseReader reader) {
        // Walks the JSON array. Each element is read as an object and handed to the GetComment
        // mapper.
        final List<GetCommentsQuery.GetComment> GetComment = reader.readList($responseFields[0], new ResponseReader.ListReader<GetCommentsQuery.GetComment>() {
          @Override
          public GetCommentsQuery.GetComment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetCommentsQuery.GetComment>() {
              @Override
              public GetCommentsQuery.GetComment read(ResponseReader reader) {
                return getCommentFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetCommentsQuery.Data(GetComment);
      }
    }
  }

  /**
   * One comment entry: its ids, text, picture reference, creation time and sender.
   */
  public static class GetComment {
    /**
     * The marshaller and the mapper refer to these entries by index, from 0 for __typename to 5
     * for sender, so reordering the array breaks both. Only __typename has its optional flag set
     * to false. commentId uses the ID scalar and createdAt uses the DATETIME scalar.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("commentId", "commentId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String commentId;

    final String message;

    final String pictureIdentifier;

    final Date createdAt;

    final GetCommentsQuery.Sender sender;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetComment(String __typename, String commentId, String message, String pictureIdentifier, Date createdAt, GetCommentsQuery.Sender sender) {
      // __typename is the only required field and is checked here. The other fields may be null
      // whenever the server omits them.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commentId = commentId;
      this.message = message;
      this.pictureIdentifier = pictureIdentifier;
      this.createdAt = createdAt;
      this.sender = sender;
    }

    public String __typename() {
      return this.__typename;
    }

    public String commentId() {
      return this.commentId;
    }

    public String message() {
      return this.message;
    }

    public String pictureIdentifier() {
      return this.pictureIdentifier;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public GetCommentsQuery.Sender sender() {
      return this.sender;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which is the subtype
          // that forCustomType creates. The value passes through the ID scalar adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], commentId);
          writer.writeString($responseFields[2], message);
          writer.writeString($responseFields[3], pictureIdentifier);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
          // A missing sender is written as a null object rather than being skipped.
          writer.writeObject($responseFields[5], sender != null ? sender.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetComment{"
          + "__typename=" + __typename + ", "
          + "commentId=" + commentId + ", "
          + "message=" + message + ", "
          + "pictureIdentifier=" + pictureIdentifier + ", "
          + "createdAt=" + createdAt + ", "
          + "sender=" + sender
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCommentsQuery.GetComment) {
        GetCommentsQuery.GetComment that = (GetCommentsQuery.GetComment) o;
        // __typename is compared directly because the constructor guarantees it is non-null. Every
        // other field uses a null-safe comparison.
        return this.__typename.equals(that.__typename)
          && ((this.commentId == null) ? (that.commentId == null) : this.commentId.equals(that.commentId))
          && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
          && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
          && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
          && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For each field in declaration order, the hash is multiplied by 1000003 and then xored with
      // that field's hash, using 0 for null. If every optional field is null, each step after
      // __typename is just a multiplication.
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
        h ^= (sender == null) ? 0 : sender.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.GetComment> {
      /**
       * Built once and reused for the sender of every comment this mapper reads.
       */
      final GetCommentsQuery.Sender.Mapper senderFieldMapper = new GetCommentsQuery.Sender.Mapper();

      @Override
      public GetCommentsQuery.GetComment map(ResponseReader reader) {
        // Reads follow the index order of $responseFields. The two custom-type reads convert
        // through the scalar adapters, into a String for the ID and a Date for the datetime.
        final String __typename = reader.readString($responseFields[0]);
        final String commentId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        final String pictureIdentifier = reader.readString($responseFields[3]);
        final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        // The sender object is read with its own nested reader and mapped by senderFieldMapper.
        final GetCommentsQuery.Sender sender = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<GetCommentsQuery.Sender>() {
          @Override
          public GetCommentsQuery.Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        return new GetCommentsQuery.GetComment(__typename, commentId, message, pictureIdentifier, createdAt, sender);
      }
    }
  }

  /**
   * Wraps a comment's sender. Apart from __typename, its data lives in the senderFields fragment,
   * held through Fragments.
   */
  public static class Sender {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required. The constructor rejects null.
     */
    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values are required, so a sender with no fragment data cannot be built.
     */
    public Sender(String __typename, Fragments fragments) {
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
          // The fragment writes into the same writer, so its fields land on the sender object next
          // to __typename rather than nested under their own key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender{"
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
      if (o instanceof GetCommentsQuery.Sender) {
        GetCommentsQuery.Sender that = (GetCommentsQuery.Sender) o;
        // Both fields are guaranteed non-null by the constructor, so no null checks are needed.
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
        // Same multiply-then-xor scheme as the other value classes, applied to __typename and then
        // to fragments.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Sender> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public GetCommentsQuery.Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment is mapped from the same reader as __typename, because its fields sit on the
        // sender object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new GetCommentsQuery.Sender(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data spread into the sender selection. Here that is only senderFields.
     */
    public static class Fragments {
      final SenderFields senderFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(SenderFields senderFields) {
        // Required. A null value here fails the construction of the Sender being mapped.
        this.senderFields = Utils.checkNotNull(senderFields, "senderFields == null");
      }

      public SenderFields senderFields() {
        return this.senderFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the fragment's own marshaller, which writes its fields into the
            // enclosing object.
            writer.writeFragment(senderFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "senderFields=" + senderFields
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
          return this.senderFields.equals(that.senderFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= senderFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The condition list is empty, so the fragment is read for every sender, whatever its
         * __typename.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SenderFields.Mapper senderFieldsFieldMapper = new SenderFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The fragment's own mapper reads its fields, including the nested user data, from the
          // sender's reader.
          final SenderFields senderFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SenderFields>() {
            @Override
            public SenderFields read(ResponseReader reader) {
              return senderFieldsFieldMapper.map(reader);
            }
          });
          // The constructor rejects a null senderFields, so the whole sender mapping fails if no
          // fragment was read.
          return new Fragments(senderFields);
        }
      }
    }
  }
}
