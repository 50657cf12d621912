/*
 * Defines one GraphQL mutation for the Apollo client that takes a required JobProgressEventInput
 * as its single variable, "input", and reads back one small object. A caller builds the operation
 * through the constructor or the Builder. The library then writes the request body through
 * composeRequestBody and Variables.marshaller. On reply, parse hands the JSON to Data.Mapper,
 * which delegates the jobProgressEvent object to JobProgressEvent.Mapper. The result is immutable
 * value objects holding a required __typename and a nullable acknowledged flag.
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
import com.calravan.api.graphql.type.JobProgressEventInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class JobProgressEventMutation implements Mutation<JobProgressEventMutation.Data, JobProgressEventMutation.Data, JobProgressEventMutation.Variables> {
  /**
   * Fixed identifier handed to the library through operationId() for attaching to requests.
   */
  public static final String OPERATION_ID = "b26b7d80817d4972fbe4f25de3204c9c8597938770e9e899d21f72585264d371";

  /**
   * The query text is minified once, when the class loads, so every request reuses the same
   * compacted string. Its selection set (__typename, acknowledged) must match the fields that
   * JobProgressEvent.$responseFields reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation JobProgressEvent($input: JobProgressEventInput!) {\n"
        + "  jobProgressEvent(input: $input) {\n"
        + "    __typename\n"
        + "    acknowledged\n"
        + "  }\n"
        + "}"
    );

  /**
   * Shared instance returned by name(); the string matches the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "JobProgressEvent";
    }
  };

  private final JobProgressEventMutation.Variables variables;

  /**
   * Rejects a null input up front, so every instance carries a variable; build() applies the same
   * check before calling here.
   */
  public JobProgressEventMutation(JobProgressEventInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new JobProgressEventMutation.Variables(input);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JobProgressEventMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<JobProgressEventMutation.Data> responseFieldMapper() {
    return new JobProgressEventMutation.Data.Mapper();
  }

  /**
   * Returns a fresh Builder on each call, so no state is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<JobProgressEventMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All other parse overloads end here. The library parser reads the response JSON from source
    // and turns its data part into Data through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<JobProgressEventMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<JobProgressEventMutation.Data> parse(final BufferedSource source) throws IOException {
    // Without explicit adapters, custom scalars are handled by ScalarTypeAdapters.DEFAULT.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<JobProgressEventMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true request a body without auto-persisted query handling and with the
    // full query document embedded.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Unlike the two shorter overloads, this one lets the caller choose both whether to
    // auto-persist and whether to embed QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public JobProgressEventMutation.Data wrapData(final JobProgressEventMutation.Data data) {
    // Returns the argument unchanged because the raw and wrapped data types are both Data.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Immutable holder for the single "input" variable. valueMap() and marshaller() expose the same
   * value in two forms: as a map and as writer calls.
   */
  public static final class Variables extends Operation.Variables {
    private final JobProgressEventInput input;

    /**
     * LinkedHashMap keeps insertion order, and transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(JobProgressEventInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public JobProgressEventInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view, so callers cannot add or remove entries in the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input object under the key "input" and delegates its fields to the input
          // type's own marshaller; a null input is written as an explicit null.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Mutable helper for a single use; input stays null until input(...) is called.
   */
  public static final class Builder {
    private JobProgressEventInput input;

    Builder() {
    }

    public Builder input(JobProgressEventInput input) {
      this.input = input;
      return this;
    }

    public JobProgressEventMutation build() {
      // Calling build() before input(...) fails here rather than producing an operation without
      // its required variable.
      Utils.checkNotNull(input, "input == null");
      return new JobProgressEventMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single entry describing the jobProgressEvent field. Its argument map binds the GraphQL
     * argument "input" to the operation variable named "input", and the true flag marks the field
     * as nullable, so a null reply object is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("jobProgressEvent", "jobProgressEvent", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no jobProgressEvent object.
     */
    final JobProgressEventMutation.JobProgressEvent jobProgressEvent;

    /**
     * Lazily filled caches for toString and hashCode. volatile makes a value written by one thread
     * visible to others. Because every data field is final, a thread that races in just computes
     * the same result again.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(JobProgressEventMutation.JobProgressEvent jobProgressEvent) {
      this.jobProgressEvent = jobProgressEvent;
    }

    public JobProgressEventMutation.JobProgressEvent jobProgressEvent() {
      return this.jobProgressEvent;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], jobProgressEvent != null ? jobProgressEvent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "jobProgressEvent=" + jobProgressEvent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobProgressEventMutation.Data) {
        JobProgressEventMutation.Data that = (JobProgressEventMutation.Data) o;
        return ((this.jobProgressEvent == null) ? (that.jobProgressEvent == null) : this.jobProgressEvent.equals(that.jobProgressEvent));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // For a null jobProgressEvent the result is 1 * 1000003 XOR 0 = 1000003; otherwise the
        // child's hash is XORed into 1000003.
        h *= 1000003;
        h ^= (jobProgressEvent == null) ? 0 : jobProgressEvent.hashCode();
        // The hash is stored before the flag is set, so a thread that sees $hashCodeMemoized as
        // true also sees the finished hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobProgressEventMutation.Data> {
      /**
       * One child mapper per Data mapper, reused for every object the reader passes in.
       */
      final JobProgressEventMutation.JobProgressEvent.Mapper jobProgressEventFieldMapper = new JobProgressEventMutation.JobProgressEvent.Mapper();

      @Override
      public JobProgressEventMutation.Data map(ResponseReader reader) {
        // The reader finds the field through $responseFields[0] and calls the nested read only
        // when a value is present; a null field yields a null jobProgressEvent.
        final JobProgressEventMutation.JobProgressEvent jobProgressEvent = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<JobProgressEventMutation.JobProgressEvent>() {
          @Override
          public JobProgressEventMutation.JobProgressEvent read(ResponseReader reader) {
            return jobProgressEventFieldMapper.map(reader);
          }
        });
        return new JobProgressEventMutation.Data(jobProgressEvent);
      }
    }
  }

  public static class JobProgressEvent {
    /**
     * Order matters because marshaller() and Mapper index this array: index 0 is __typename
     * (required) and index 1 is acknowledged (nullable).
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

    public JobProgressEvent(String __typename, Boolean acknowledged) {
      // __typename is mandatory, so a reply lacking it makes construction fail; acknowledged may
      // stay null.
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
          // Writes the fields in the same order as $responseFields, which is also the order Mapper
          // reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], acknowledged);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "JobProgressEvent{"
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
      if (o instanceof JobProgressEventMutation.JobProgressEvent) {
        JobProgressEventMutation.JobProgressEvent that = (JobProgressEventMutation.JobProgressEvent) o;
        // __typename can be compared directly because the constructor guarantees it is non-null;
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
        h *= 1000003;
        h ^= __typename.hashCode();
        // Example: with a __typename hash of t and acknowledged TRUE, h becomes ((1000003 ^ t) *
        // 1000003) ^ 1231. Boolean.TRUE hashes to 1231, FALSE to 1237, and null adds 0. Overflow
        // in the multiply simply wraps around.
        h *= 1000003;
        h ^= (acknowledged == null) ? 0 : acknowledged.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobProgressEventMutation.JobProgressEvent> {
      @Override
      public JobProgressEventMutation.JobProgressEvent map(ResponseReader reader) {
        // Both values are read before construction, so a missing __typename shows up as a failure
        // in the JobProgressEvent constructor.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean acknowledged = reader.readBoolean($responseFields[1]);
        return new JobProgressEventMutation.JobProgressEvent(__typename, acknowledged);
      }
    }
  }
}
