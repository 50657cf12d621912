/*
 * Builds and parses an Apollo GraphQL mutation that sends one enum variable, disableVideo, and
 * maps the returned disableOnBoardingVideo object (a type name and a nullable acknowledged flag)
 * into immutable value objects. A caller creates the operation through the constructor or the
 * Builder, and both reject a null enum. The Apollo runtime then calls composeRequestBody, which
 * reads variables() and its marshaller, and later calls parse, which runs Data.Mapper through
 * SimpleOperationResponseParser. Data.Mapper hands the nested object to
 * DisableOnBoardingVideo.Mapper, and each reads fields in the order of its $responseFields array.
 * Both response classes compute toString and hashCode lazily and cache them in transient volatile
 * fields.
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
import com.calravan.api.graphql.type.DisableOnBoardingVideoEnum;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class DisableOnBoardingVideoMutation implements Mutation<DisableOnBoardingVideoMutation.Data, DisableOnBoardingVideoMutation.Data, DisableOnBoardingVideoMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(), which the runtime can use to refer to this
   * operation instead of sending the whole document text.
   */
  public static final String OPERATION_ID = "e72079725452f95763a0b5df981dc5ce2e403ba8d6c55db908bed5130afa1460";

  /**
   * Minified once, when the class loads; queryDocument() returns it, and the request body includes
   * it whenever withQueryDocument is true.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DisableOnBoardingVideo($disableVideo: DisableOnBoardingVideoEnum!) {\n"
        + "  disableOnBoardingVideo(disableVideo: $disableVideo) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * One shared anonymous instance, so every mutation object reports the same name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DisableOnBoardingVideo";
    }
  };

  private final DisableOnBoardingVideoMutation.Variables variables;

  /**
   * The null check here means the Variables built through this constructor always hold a non-null
   * enum.
   */
  public DisableOnBoardingVideoMutation(DisableOnBoardingVideoEnum disableVideo) {
    Utils.checkNotNull(disableVideo, "disableVideo == null");
    variables = new DisableOnBoardingVideoMutation.Variables(disableVideo);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DisableOnBoardingVideoMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DisableOnBoardingVideoMutation.Data> responseFieldMapper() {
    // A new mapper is created on each call; it carries its own mapper for the nested object.
    return new DisableOnBoardingVideoMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DisableOnBoardingVideoMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends up here, so response handling changes only need to be made
    // in one place.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DisableOnBoardingVideoMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that the ByteString overloads reuse the stream-based
    // parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DisableOnBoardingVideoMutation.Data> parse(final BufferedSource source) throws IOException {
    // Default adapters are enough because this response has only string and boolean fields and no
    // custom scalars.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DisableOnBoardingVideoMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags mean the request does not use automatic persisted queries and does include the
    // full query document.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller pick persisted-query and document-inclusion behaviour instead of the
    // defaults used by the other two overloads.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public DisableOnBoardingVideoMutation.Data wrapData(final DisableOnBoardingVideoMutation.Data data) {
    // Data is both the raw and the wrapped type of this mutation, so no conversion is needed.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  public static final class Variables extends Operation.Variables {
    private final DisableOnBoardingVideoEnum disableVideo;

    /**
     * A LinkedHashMap keeps variables in insertion order; the map is transient, so it is not
     * serialized with the object, and callers only ever get an unmodifiable view of it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(DisableOnBoardingVideoEnum disableVideo) {
      this.disableVideo = disableVideo;
      // The key must match the $disableVideo variable declared in QUERY_DOCUMENT, or the server
      // will not bind the argument.
      this.valueMap.put("disableVideo", disableVideo);
    }

    public DisableOnBoardingVideoEnum disableVideo() {
      return disableVideo;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // GraphQL enums travel as their names, so the enum's raw value is written as a string
          // field.
          writer.writeString("disableVideo", disableVideo != null ? disableVideo.rawValue() : null);
        }
      };
    }
  }

  public static final class Builder {
    private DisableOnBoardingVideoEnum disableVideo;

    Builder() {
    }

    /**
     * The setter accepts null; the check happens only when build() is called.
     */
    public Builder disableVideo(DisableOnBoardingVideoEnum disableVideo) {
      this.disableVideo = disableVideo;
      return this;
    }

    public DisableOnBoardingVideoMutation build() {
      Utils.checkNotNull(disableVideo, "disableVideo == null");
      return new DisableOnBoardingVideoMutation(disableVideo);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map marks disableVideo as a reference to the operation variable of that name,
     * not a literal value, and the true flag declares the object field nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("disableOnBoardingVideo", "disableOnBoardingVideo", new UnmodifiableMapBuilder<String, Object>(1)
          .put("disableVideo", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "disableVideo")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final DisableOnBoardingVideoMutation.DisableOnBoardingVideo disableOnBoardingVideo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DisableOnBoardingVideoMutation.DisableOnBoardingVideo disableOnBoardingVideo) {
      this.disableOnBoardingVideo = disableOnBoardingVideo;
    }

    public DisableOnBoardingVideoMutation.DisableOnBoardingVideo disableOnBoardingVideo() {
      return this.disableOnBoardingVideo;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing nested object is written as null instead of being marshalled.
          writer.writeObject($responseFields[0], disableOnBoardingVideo != null ? disableOnBoardingVideo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built on first use and cached; threads that race may each build an equal
      // string, and volatile makes the cached value visible to other threads.
      if ($toString == null) {
        $toString = "Data{"
          + "disableOnBoardingVideo=" + disableOnBoardingVideo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DisableOnBoardingVideoMutation.Data) {
        DisableOnBoardingVideoMutation.Data that = (DisableOnBoardingVideoMutation.Data) o;
        return ((this.disableOnBoardingVideo == null) ? (that.disableOnBoardingVideo == null) : this.disableOnBoardingVideo.equals(that.disableOnBoardingVideo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate memo flag is used because a computed hash of 0 is valid and cannot serve as an
      // "unset" marker.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Multiply-then-xor mixing: with a null field, h becomes 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (disableOnBoardingVideo == null) ? 0 : disableOnBoardingVideo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DisableOnBoardingVideoMutation.Data> {
      final DisableOnBoardingVideoMutation.DisableOnBoardingVideo.Mapper disableOnBoardingVideoFieldMapper = new DisableOnBoardingVideoMutation.DisableOnBoardingVideo.Mapper();

      @Override
      public DisableOnBoardingVideoMutation.Data map(ResponseReader reader) {
        // The inner ObjectReader hands the nested object to the mapper held in the field, so that
        // mapper is reused for each read.
        final DisableOnBoardingVideoMutation.DisableOnBoardingVideo disableOnBoardingVideo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DisableOnBoardingVideoMutation.DisableOnBoardingVideo>() {
          @Override
          public DisableOnBoardingVideoMutation.DisableOnBoardingVideo read(ResponseReader reader) {
            return disableOnBoardingVideoFieldMapper.map(reader);
          }
        });
        return new DisableOnBoardingVideoMutation.Data(disableOnBoardingVideo);
      }
    }
  }

  public static class DisableOnBoardingVideo {
    /**
     * __typename is declared non-optional (false), while acknowledged is optional (true) and may
     * be absent or null.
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

    public DisableOnBoardingVideo(String __typename, Boolean acknowledged) {
      // checkNotNull returns its argument, so the non-null type name is validated and assigned in
      // a single step.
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
        $toString = "DisableOnBoardingVideo{"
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
      if (o instanceof DisableOnBoardingVideoMutation.DisableOnBoardingVideo) {
        DisableOnBoardingVideoMutation.DisableOnBoardingVideo that = (DisableOnBoardingVideoMutation.DisableOnBoardingVideo) o;
        // __typename can be compared without a null guard because the constructor rejects null,
        // whereas acknowledged needs the null-aware comparison.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in with a fresh multiply by 1000003 before the xor, so the order of
        // fields affects the resulting hash.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DisableOnBoardingVideoMutation.DisableOnBoardingVideo> {
      @Override
      public DisableOnBoardingVideoMutation.DisableOnBoardingVideo map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields; a null __typename in the response
        // makes the constructor throw instead of producing an object.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new DisableOnBoardingVideoMutation.DisableOnBoardingVideo(__typename, acknowledged);
      }
    }
  }
}
