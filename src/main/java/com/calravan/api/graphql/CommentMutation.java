/*
 * Defines one GraphQL mutation that sends a single CommentsInput variable and reads back an object
 * holding __typename and a nullable acknowledged flag. A caller creates it through the constructor
 * or the Builder, and both reject a null input. The Apollo runtime then takes the query document,
 * the variables and the operation id from it to compose a request body. It passes the response
 * bytes to parse, which runs Data.Mapper and then Comment.Mapper to build immutable result
 * objects. The marshallers write those objects back field by field, in the same order the mappers
 * read them.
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
import com.calravan.api.graphql.type.CommentsInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CommentMutation implements Mutation<CommentMutation.Data, CommentMutation.Data, CommentMutation.Variables> {
  /**
   * Returned by operationId(), so OperationRequestBodyComposer can read it from this operation
   * when it builds a request body.
   */
  public static final String OPERATION_ID = "0c83f1b55388917b3a967dfa786cc7712fc8f559d1e13154e63beebabdb840b7";

  /**
   * Minified once, when the class loads. Its selection set has to match Comment.$responseFields,
   * because the mapper reads only the fields named there.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Comment($input: CommentsInput!) {\n"
        + "  comment(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * A single shared instance, so name() returns the same object on every call. The string matches
   * the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Comment";
    }
  };

  /**
   * Set once in the constructor and never replaced, so an operation's variables cannot change
   * after it is built.
   */
  private final CommentMutation.Variables variables;

  public CommentMutation(CommentsInput input) {
    // Fails at construction when input is null, which mirrors the non-null CommentsInput! type
    // declared in the document.
    Utils.checkNotNull(input, "input == null");
    variables = new CommentMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public CommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CommentMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call. The mapper keeps no state except its nested
    // Comment.Mapper.
    return new CommentMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<CommentMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends up here. The ByteString overloads first wrap the bytes in an okio
    // Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CommentMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CommentMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CommentMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false and true means no auto-persisted-query mode and includes the full query
    // document. This gives the same result as the three-argument overload called with those flags.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public CommentMutation.Data wrapData(final CommentMutation.Data data) {
    // The response data and the wrapped data are the same type, so the data is returned unchanged.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Carries the single $input variable. The same value is exposed two ways: as a map through
   * valueMap(), and as a marshaller that writes it into the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final CommentsInput input;

    /**
     * Filled only in the constructor, with the single key "input". LinkedHashMap keeps variable
     * order stable when the map is iterated.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(CommentsInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public CommentsInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under "input", the same name $input uses in the
          // document. The object's fields come from CommentsInput's own marshaller.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * A mutable holder. Calling input() more than once keeps the last value, and build() re-checks
   * it for null before creating the operation.
   */
  public static final class Builder {
    private CommentsInput input;

    Builder() {
    }

    public Builder input(CommentsInput input) {
      this.input = input;
      return this;
    }

    public CommentMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new CommentMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field with one argument. The argument map says "input" is taken from the variable
     * named input, and true marks the field as optional, so the comment may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("comment", "comment", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final CommentMutation.Comment comment;

    /**
     * The next three fields are caches that toString() and hashCode() fill lazily. They are
     * volatile so that other threads see the filled values.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 could be a real hash value, so $hashCode alone cannot
     * show whether it was computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(CommentMutation.Comment comment) {
      this.comment = comment;
    }

    public CommentMutation.Comment comment() {
      return this.comment;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When comment is null, a null object is written for the field instead of calling a
          // marshaller.
          writer.writeObject($responseFields[0], comment != null ? comment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string at the same time. Both produce the same text, so
      // whichever write lands last gives the same result.
      if ($toString == null) {
        $toString = "Data{"
          + "comment=" + comment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentMutation.Data) {
        CommentMutation.Data that = (CommentMutation.Data) o;
        // Comparison is null-aware: two Data objects that both have a null comment are equal.
        return ((this.comment == null) ? (that.comment == null) : this.comment.equals(that.comment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: h starts at 1 and becomes 1000003 after the multiply. It is then XORed with the
        // comment's hash. With a null comment the result is 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (comment == null) ? 0 : comment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentMutation.Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final CommentMutation.Comment.Mapper commentFieldMapper = new CommentMutation.Comment.Mapper();

      @Override
      public CommentMutation.Data map(ResponseReader reader) {
        // Reads the "comment" field through $responseFields[0]. Its nested fields are read by the
        // callback, which hands the reader on to Comment.Mapper.
        final CommentMutation.Comment comment = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CommentMutation.Comment>() {
          @Override
          public CommentMutation.Comment read(ResponseReader reader) {
            return commentFieldMapper.map(reader);
          }
        });
        return new CommentMutation.Data(comment);
      }
    }
  }

  public static class Comment {
    /**
     * Index 0 is a required __typename (optional false) and index 1 is an optional acknowledged
     * flag. The mapper and the marshaller both depend on these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("acknowledged", "acknowledged", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean acknowledged;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comment(String __typename, Boolean acknowledged) {
      // __typename must be present. checkNotNull returns the value, so the check and the
      // assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.acknowledged = acknowledged;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean acknowledged() {
      return this.acknowledged;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeBoolean receives the Boolean as it is, so a null acknowledged is written as null.
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comment{"
          + "__typename=" + __typename + ", "
          + "acknowledged=" + acknowledged
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentMutation.Comment) {
        CommentMutation.Comment that = (CommentMutation.Comment) o;
        // The constructor guarantees __typename is non-null, so it can be compared directly. Only
        // acknowledged needs the null-aware check.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field adds one multiply-then-XOR round. With acknowledged null, the result is
        // (1000003 ^ __typename.hashCode()) * 1000003, followed by XOR with 0.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentMutation.Comment> {
      @Override
      public CommentMutation.Comment map(ResponseReader reader) {
        // Fields are read in the same index order the marshaller writes them. A missing __typename
        // makes the Comment constructor reject the value.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new CommentMutation.Comment(__typename, acknowledged);
      }
    }
  }
}
