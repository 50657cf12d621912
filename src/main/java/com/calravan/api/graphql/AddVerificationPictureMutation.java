/*
 * Builds the AddVerificationPicture GraphQL mutation, which takes a single required input object,
 * and decodes its reply. The input is checked for null in both the constructor and Builder.build,
 * then kept in Variables. Apollo obtains the document, name and variables from the mutation to
 * compose the request. The reply is parsed through Data.Mapper, which reads the nested
 * AddVerificationPicture object with its own Mapper. Both result types are immutable and cache
 * their toString and hashCode.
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
import com.calravan.api.graphql.type.AddVerificationPictureInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AddVerificationPictureMutation implements Mutation<AddVerificationPictureMutation.Data, AddVerificationPictureMutation.Data, AddVerificationPictureMutation.Variables> {
  public static final String OPERATION_ID = "448b00249688c333c605ac229a4e1246b13065bffbee2f580a2745ceb2712d55";

  /**
   * The ! makes the input variable non-null on the server side, which is why Variables always
   * includes it. The selected fields must match AddVerificationPicture.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddVerificationPicture($input: AddVerificationPictureInput!) {\n"
        + "  addVerificationPicture(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddVerificationPicture";
    }
  };

  private final AddVerificationPictureMutation.Variables variables;

  /**
   * Rejects a null input with a NullPointerException, so no Variables ever holds a missing input
   * through this path.
   */
  public AddVerificationPictureMutation(AddVerificationPictureInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new AddVerificationPictureMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AddVerificationPictureMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddVerificationPictureMutation.Data> responseFieldMapper() {
    return new AddVerificationPictureMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddVerificationPictureMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads converge here. The parser maps the data part of the reply through
    // the Mapper that responseFieldMapper() returns.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddVerificationPictureMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the ByteString in an okio Buffer so that the stream-based overload can read it.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddVerificationPictureMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddVerificationPictureMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Sends the full document with automatic persisted queries off.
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
  public AddVerificationPictureMutation.Data wrapData(final AddVerificationPictureMutation.Data data) {
    // The raw and wrapped result types are the same, so nothing is converted.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public static final class Variables extends Operation.Variables {
    private final AddVerificationPictureInput input;

    /**
     * Ordered, transient map that the constructor fills once.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(AddVerificationPictureInput input) {
      this.input = input;
      // Unlike optional Input arguments, the input is stored unconditionally, so the value map
      // always has exactly one entry.
      this.valueMap.put("input", input);
    }

    public AddVerificationPictureInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates field writing to the input object's own marshaller. A null input would be
          // written as an explicit JSON null.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Remains null until input(...) is called.
     */
    private AddVerificationPictureInput input;

    Builder() {
    }

    public Builder input(AddVerificationPictureInput input) {
      this.input = input;
      return this;
    }

    public AddVerificationPictureMutation build() {
      // Fails early when input was never set, before the constructor repeats the same check.
      Utils.checkNotNull(input, "input == null");
      return new AddVerificationPictureMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds the single nullable reply field, whose one argument is bound to the operation variable
     * named input. The Mapper and the marshaller both use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("addVerificationPicture", "addVerificationPicture", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AddVerificationPictureMutation.AddVerificationPicture addVerificationPicture;

    /**
     * Lazily filled caches. A race only recomputes the same value from final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(AddVerificationPictureMutation.AddVerificationPicture addVerificationPicture) {
      this.addVerificationPicture = addVerificationPicture;
    }

    public AddVerificationPictureMutation.AddVerificationPicture addVerificationPicture() {
      return this.addVerificationPicture;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when the server returned no object, rather than calling marshaller() on
          // null.
          writer.writeObject($responseFields[0], addVerificationPicture != null ? addVerificationPicture.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "addVerificationPicture=" + addVerificationPicture
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddVerificationPictureMutation.Data) {
        AddVerificationPictureMutation.Data that = (AddVerificationPictureMutation.Data) o;
        return ((this.addVerificationPicture == null) ? (that.addVerificationPicture == null) : this.addVerificationPicture.equals(that.addVerificationPicture));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: a null result gives (1 * 1000003) ^ 0 = 1000003. The value is stored
        // before the flag is raised, so a reader that sees the flag also sees the value.
        int h = 1;
        h *= 1000003;
        h ^= (addVerificationPicture == null) ? 0 : addVerificationPicture.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddVerificationPictureMutation.Data> {
      final AddVerificationPictureMutation.AddVerificationPicture.Mapper addVerificationPictureFieldMapper = new AddVerificationPictureMutation.AddVerificationPicture.Mapper();

      @Override
      public AddVerificationPictureMutation.Data map(ResponseReader reader) {
        // For a null field the reader returns null and skips the ObjectReader. Otherwise the
        // nested Mapper builds the object.
        final AddVerificationPictureMutation.AddVerificationPicture addVerificationPicture = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddVerificationPictureMutation.AddVerificationPicture>() {
          @Override
          public AddVerificationPictureMutation.AddVerificationPicture read(ResponseReader reader) {
            return addVerificationPictureFieldMapper.map(reader);
          }
        });
        return new AddVerificationPictureMutation.Data(addVerificationPicture);
      }
    }
  }

  public static class AddVerificationPicture {
    /**
     * __typename at index 0 is required and acknowledged at index 1 is optional. Read and write
     * code depends on these positions.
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

    public AddVerificationPicture(String __typename, Boolean acknowledged) {
      // A reply without __typename throws a NullPointerException here, while a missing
      // acknowledged stays null.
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
        $toString = "AddVerificationPicture{"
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
      if (o instanceof AddVerificationPictureMutation.AddVerificationPicture) {
        AddVerificationPictureMutation.AddVerificationPicture that = (AddVerificationPictureMutation.AddVerificationPicture) o;
        // __typename is never null after construction, so only acknowledged needs the null-safe
        // comparison.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: h = ((1000003 ^ __typename.hashCode()) * 1000003) ^ b, with b equal to
        // 0, 1231 or 1237 for null, true or false. Overflow wraps.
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

    public static final class Mapper implements ResponseFieldMapper<AddVerificationPictureMutation.AddVerificationPicture> {
      @Override
      public AddVerificationPictureMutation.AddVerificationPicture map(ResponseReader reader) {
        // Reads in $responseFields order and passes the values to the constructor, which enforces
        // a non-null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new AddVerificationPictureMutation.AddVerificationPicture(__typename, acknowledged);
      }
    }
  }
}
