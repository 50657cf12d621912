/*
 * Builds the ChangeTaskStatus GraphQL mutation and decodes its reply, using one required
 * ChangeTaskStatusInput argument. The input is validated in the constructor and in Builder.build,
 * then placed in Variables. Apollo takes the document, name and variables from the mutation to
 * form the request. The reply passes through parse into Data.Mapper and on to
 * ChangeTaskStatus.Mapper. Both result classes are immutable and memoize their string and hash.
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
import com.calravan.api.graphql.type.ChangeTaskStatusInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ChangeTaskStatusMutation implements Mutation<ChangeTaskStatusMutation.Data, ChangeTaskStatusMutation.Data, ChangeTaskStatusMutation.Variables> {
  public static final String OPERATION_ID = "5438111d219ffec3e9356863e047b1a1b2dd1186e4f2f2e3e9a9fc1db2f4dcb8";

  /**
   * The input variable is declared non-null with !, and the selected fields must stay in step with
   * ChangeTaskStatus.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ChangeTaskStatus($input: ChangeTaskStatusInput!) {\n"
        + "  changeTaskStatus(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChangeTaskStatus";
    }
  };

  private final ChangeTaskStatusMutation.Variables variables;

  /**
   * Throws a NullPointerException for a null input before Variables is created.
   */
  public ChangeTaskStatusMutation(ChangeTaskStatusInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ChangeTaskStatusMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ChangeTaskStatusMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ChangeTaskStatusMutation.Data> responseFieldMapper() {
    return new ChangeTaskStatusMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ChangeTaskStatusMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload lands here. The parser maps the reply's data with the Mapper from
    // responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ChangeTaskStatusMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in a Buffer and reuses the stream overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ChangeTaskStatusMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ChangeTaskStatusMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Full document, no automatic persisted query.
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
  public ChangeTaskStatusMutation.Data wrapData(final ChangeTaskStatusMutation.Data data) {
    // The data type is already the result type, so it is passed through as is.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public static final class Variables extends Operation.Variables {
    private final ChangeTaskStatusInput input;

    /**
     * Insertion-ordered and excluded from Java serialization. It is written only by the
     * constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(ChangeTaskStatusInput input) {
      this.input = input;
      // Always recorded, so the request always carries exactly one variable.
      this.valueMap.put("input", input);
    }

    public ChangeTaskStatusInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers receive an unmodifiable view of the stored map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input object writes its own fields. A null input would produce a JSON null.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Null until input(...) is called. build() refuses it in that state.
     */
    private ChangeTaskStatusInput input;

    Builder() {
    }

    public Builder input(ChangeTaskStatusInput input) {
      this.input = input;
      return this;
    }

    public ChangeTaskStatusMutation build() {
      // Makes a missing input fail at build time with a clear message.
      Utils.checkNotNull(input, "input == null");
      return new ChangeTaskStatusMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one nullable reply field with its input argument bound to the variable of the same
     * name. The Mapper and the marshaller reach it at index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("changeTaskStatus", "changeTaskStatus", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ChangeTaskStatusMutation.ChangeTaskStatus changeTaskStatus;

    /**
     * Volatile caches filled on first use. Concurrent first calls compute equal values.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ChangeTaskStatusMutation.ChangeTaskStatus changeTaskStatus) {
      this.changeTaskStatus = changeTaskStatus;
    }

    public ChangeTaskStatusMutation.ChangeTaskStatus changeTaskStatus() {
      return this.changeTaskStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing result is written as null instead of calling marshaller() on null.
          writer.writeObject($responseFields[0], changeTaskStatus != null ? changeTaskStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "changeTaskStatus=" + changeTaskStatus
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ChangeTaskStatusMutation.Data) {
        ChangeTaskStatusMutation.Data that = (ChangeTaskStatusMutation.Data) o;
        return ((this.changeTaskStatus == null) ? (that.changeTaskStatus == null) : this.changeTaskStatus.equals(that.changeTaskStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: a null result hashes to (1 * 1000003) ^ 0 = 1000003. Writing $hashCode
      // before the flag makes the cached value visible to any thread that sees the flag.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (changeTaskStatus == null) ? 0 : changeTaskStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChangeTaskStatusMutation.Data> {
      final ChangeTaskStatusMutation.ChangeTaskStatus.Mapper changeTaskStatusFieldMapper = new ChangeTaskStatusMutation.ChangeTaskStatus.Mapper();

      @Override
      public ChangeTaskStatusMutation.Data map(ResponseReader reader) {
        // A null field yields null without calling the ObjectReader. Otherwise the nested Mapper
        // reads __typename and acknowledged.
        final ChangeTaskStatusMutation.ChangeTaskStatus changeTaskStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ChangeTaskStatusMutation.ChangeTaskStatus>() {
          @Override
          public ChangeTaskStatusMutation.ChangeTaskStatus read(ResponseReader reader) {
            return changeTaskStatusFieldMapper.map(reader);
          }
        });
        return new ChangeTaskStatusMutation.Data(changeTaskStatus);
      }
    }
  }

  public static class ChangeTaskStatus {
    /**
     * Index 0 (__typename) is required and index 1 (acknowledged) is optional. The marshaller and
     * the Mapper both rely on this order.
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

    public ChangeTaskStatus(String __typename, Boolean acknowledged) {
      // A null __typename throws here. acknowledged may be null.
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
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChangeTaskStatus{"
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
      if (o instanceof ChangeTaskStatusMutation.ChangeTaskStatus) {
        ChangeTaskStatusMutation.ChangeTaskStatus that = (ChangeTaskStatusMutation.ChangeTaskStatus) o;
        // __typename is guaranteed non-null by the constructor, so only acknowledged is compared
        // null-safely.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: h = ((1000003 ^ __typename.hashCode()) * 1000003) ^ b, where b is 0 for
        // null, 1231 for true or 1237 for false. The arithmetic wraps on overflow.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChangeTaskStatusMutation.ChangeTaskStatus> {
      @Override
      public ChangeTaskStatusMutation.ChangeTaskStatus map(ResponseReader reader) {
        // Reads in index order and lets the constructor reject a missing __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new ChangeTaskStatusMutation.ChangeTaskStatus(__typename, acknowledged);
      }
    }
  }
}
