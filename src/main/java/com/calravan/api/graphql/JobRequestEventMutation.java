/*
 * Defines one GraphQL mutation for the Apollo client that sends a required JobRequestEventInput as
 * the variable "input" and receives a small acknowledgement object. Callers create it through the
 * constructor or Builder. The library composes the request body from QUERY_DOCUMENT, OPERATION_ID
 * and Variables.marshaller. The reply goes through parse into Data.Mapper, which reads the nested
 * jobRequestEvent object through JobRequestEvent.Mapper. The results are immutable values whose
 * equality and hash are computed from their fields and cached after the first call.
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
import com.calravan.api.graphql.type.JobRequestEventInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class JobRequestEventMutation implements Mutation<JobRequestEventMutation.Data, JobRequestEventMutation.Data, JobRequestEventMutation.Variables> {
  /**
   * Constant identifier exposed to the library through operationId() for inclusion in requests.
   */
  public static final String OPERATION_ID = "c6174c4dbac11b6e37b25143c1185fbd6bbeac4759a7992997b734a355e9fc3f";

  /**
   * Minified once at class load and reused by every request. The fields selected here must line up
   * with JobRequestEvent.$responseFields, or the mapper would look for fields the query never
   * asked for.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation JobRequestEvent($input: JobRequestEventInput!) {\n"
        + "  jobRequestEvent(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Single shared instance returned by name(), naming the operation exactly as the query text
   * does.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "JobRequestEvent";
    }
  };

  private final JobRequestEventMutation.Variables variables;

  /**
   * A null input is refused immediately, so no instance exists without its required variable.
   */
  public JobRequestEventMutation(JobRequestEventInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new JobRequestEventMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JobRequestEventMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<JobRequestEventMutation.Data> responseFieldMapper() {
    return new JobRequestEventMutation.Data.Mapper();
  }

  /**
   * Each call yields an independent Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<JobRequestEventMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Target of the other three parse overloads. It hands the JSON source to the library parser,
    // which uses responseFieldMapper() to build Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<JobRequestEventMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is copied into an okio Buffer so the source-based overload can consume it.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<JobRequestEventMutation.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<JobRequestEventMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no auto-persisted query handling and an embedded query document.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // The full-control overload; the caller decides both the auto-persist flag and whether
    // QUERY_DOCUMENT is embedded.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public JobRequestEventMutation.Data wrapData(final JobRequestEventMutation.Data data) {
    // Identity mapping, since the operation's raw and wrapped data types are the same Data class.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the one "input" variable and exposes it both as a name-to-value map and as a marshaller
   * for the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final JobRequestEventInput input;

    /**
     * Insertion-ordered map, marked transient so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(JobRequestEventInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public JobRequestEventInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // The returned view is unmodifiable, so the variables cannot be changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Emits the object under "input" and leaves its inner fields to the input type's
          // marshaller; a null input becomes an explicit null.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Collects the input before construction; input remains null until input(...) is called.
   */
  public static final class Builder {
    private JobRequestEventInput input;

    Builder() {
    }

    public Builder input(JobRequestEventInput input) {
      this.input = input;
      return this;
    }

    public JobRequestEventMutation build() {
      // Guards against build() being called without input(...), failing before an operation is
      // created.
      Utils.checkNotNull(input, "input == null");
      return new JobRequestEventMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single top-level reply field. The argument map ties the argument "input" to
     * the variable "input", and the true flag lets the field come back null without an error.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("jobRequestEvent", "jobRequestEvent", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the server returns no jobRequestEvent object.
     */
    final JobRequestEventMutation.JobRequestEvent jobRequestEvent;

    /**
     * Cached results for toString and hashCode. They are computed lazily and published through
     * volatile fields. Since every data field is final, concurrent first calls produce equal
     * values.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(JobRequestEventMutation.JobRequestEvent jobRequestEvent) {
      this.jobRequestEvent = jobRequestEvent;
    }

    public JobRequestEventMutation.JobRequestEvent jobRequestEvent() {
      return this.jobRequestEvent;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], jobRequestEvent != null ? jobRequestEvent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "jobRequestEvent=" + jobRequestEvent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobRequestEventMutation.Data) {
        JobRequestEventMutation.Data that = (JobRequestEventMutation.Data) o;
        return ((this.jobRequestEvent == null) ? (that.jobRequestEvent == null) : this.jobRequestEvent.equals(that.jobRequestEvent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked case: with jobRequestEvent null, h is 1 * 1000003 XOR 0 = 1000003; otherwise the
        // child's hash replaces the 0.
        h *= 1000003;
        h ^= (jobRequestEvent == null) ? 0 : jobRequestEvent.hashCode();
        // The hash is written before the flag, so any thread reading the flag as true also reads
        // the completed hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobRequestEventMutation.Data> {
      /**
       * The nested mapper is created once and reused for each jobRequestEvent object this mapper
       * reads.
       */
      final JobRequestEventMutation.JobRequestEvent.Mapper jobRequestEventFieldMapper = new JobRequestEventMutation.JobRequestEvent.Mapper();

      @Override
      public JobRequestEventMutation.Data map(ResponseReader reader) {
        // The nested read runs only when the field has a value; a missing or null object produces
        // Data with a null jobRequestEvent.
        final JobRequestEventMutation.JobRequestEvent jobRequestEvent = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<JobRequestEventMutation.JobRequestEvent>() {
          @Override
          public JobRequestEventMutation.JobRequestEvent read(ResponseReader reader) {
            return jobRequestEventFieldMapper.map(reader);
          }
        });
        return new JobRequestEventMutation.Data(jobRequestEvent);
      }
    }
  }

  public static class JobRequestEvent {
    /**
     * Index 0 (__typename, required) and index 1 (acknowledged, nullable) are referenced by
     * position in marshaller() and Mapper, so the order must not change.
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

    public JobRequestEvent(String __typename, Boolean acknowledged) {
      // A null __typename fails construction, while a null acknowledged is kept as is.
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
          // Field order follows $responseFields, matching the order in which Mapper reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "JobRequestEvent{"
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
      if (o instanceof JobRequestEventMutation.JobRequestEvent) {
        JobRequestEventMutation.JobRequestEvent that = (JobRequestEventMutation.JobRequestEvent) o;
        // __typename needs no null check because the constructor forbids null; acknowledged uses
        // the null-aware comparison.
        return this.__typename.equals(that.__typename)
          && ((this.acknowledged == null) ? (that.acknowledged == null) : this.acknowledged.equals(that.acknowledged));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        // For acknowledged FALSE and a __typename hash of t, the result is ((1000003 ^ t) *
        // 1000003) ^ 1237, because Boolean.FALSE hashes to 1237 and null contributes 0. Integer
        // overflow in the multiply wraps around.
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobRequestEventMutation.JobRequestEvent> {
      @Override
      public JobRequestEventMutation.JobRequestEvent map(ResponseReader reader) {
        // Both fields are read first, so a reply missing __typename fails inside the
        // JobRequestEvent constructor.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new JobRequestEventMutation.JobRequestEvent(__typename, acknowledged);
      }
    }
  }
}
