/*
 * Wraps the GraphQL mutation requestRI for the Apollo Android client. It holds the query text, the
 * variables to send, and the mappers that turn the JSON reply into typed objects. Callers create
 * an instance through Builder or the constructor, and Variables then holds jobId and an optional
 * languageCode. composeRequestBody serializes the document together with those variables. On a
 * reply, the parse overloads hand the body to SimpleOperationResponseParser, which runs
 * Data.Mapper and then RequestRI.Mapper to read the eight requested fields into immutable objects
 * that cache their toString and hashCode results.
 */
package com.calravan.api.graphql;

import com.apollographql.apollo.api.Input;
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

public final class RequestRIMutation implements Mutation<RequestRIMutation.Data, RequestRIMutation.Data, RequestRIMutation.Variables> {
  /**
   * Fixed identifier returned by operationId() and available to the request composer when
   * persisted queries are requested, so it has to stay paired with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "afb208d5a7dc0d19a25b5a2661f7da8f22a1f739e308e4f8a55d2aceb3dc1f75";
  
  /**
   * Minified once, when the class loads. The fields selected under requestRI must match
   * RequestRI.$responseFields, because the mapper and the marshaller address those descriptors by
   * position 0 to 7.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation requestRI($jobId: ID!, $languageCode: String) {\n"
        + "  requestRI(jobId: $jobId, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    jobSnapshotId\n"
        + "    requestedOn\n"
        + "    isCompleted\n"
        + "    completedOn\n"
        + "    jiraId\n"
        + "    paymentId\n"
        + "  }\n"
        + "}"
  );
  
  /**
   * Reports the same operation name as the one declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "requestRI";
    }
  };

  private final Variables variables;

  /**
   * Both arguments must be non-null. An omitted languageCode is expressed as Input.absent(), which
   * leaves the key out of the variables. Input.fromNullable(null) is different: it is defined and
   * sends "languageCode": null.
   */
  public RequestRIMutation(String jobId, Input<String> languageCode) {
    Utils.checkNotNull(jobId, "jobId == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    variables = new Variables(jobId, languageCode);
  }
  
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }
  
  @Override
  public Variables variables() {
    return variables;
  }
  
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Returns a new mapper on each call. The mapper keeps no state from one reply to the next,
    // apart from its nested RequestRI mapper.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  @Override
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads funnel into this one, so any change to response handling
    // belongs here.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  @Override
  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that they can take the BufferedSource path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }
  
  @Override
  public Response<Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT. Callers who need their own adapter for the
    // DATETIME fields must use the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public Response<Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false and true means no automatic persisted query is used and the full document is
    // included in the body; the no-argument overload below does the same with default adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }
  
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }
  
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller choose persisted-query mode and whether the document
    // text is sent.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }
  
  @Override
  public String operationId() {
    return OPERATION_ID;
  }
  
  @Override
  public Data wrapData(Data data) {
    // Data serves as both the raw and the wrapped result type, so the data passes through
    // unchanged.
    return data;
  }
  
  public static class Data implements Operation.Data {
    /**
     * The single root field requestRI. Its arguments map both jobId and languageCode to variables
     * of the same name, with kind Variable, and the field is declared nullable, so a null result
     * is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("requestRI", "requestRI", new UnmodifiableMapBuilder<String, Object>(2)
        .put("jobId", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable").put("variableName", "jobId").build()
        )
        .put("languageCode", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable").put("variableName", "languageCode").build()
        )
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final RequestRI requestRI;
    
    /**
     * Caches the result of toString. The field is transient so it stays out of serialization, and
     * volatile so that other threads see the cached value. Two threads racing here both build
     * equal strings.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    /**
     * The hash is cached behind a separate flag because a computed hash of 0 must still count as
     * cached.
     */
    private transient volatile boolean $hashCodeMemoized;
    
    public Data(RequestRI requestRI) {
      this.requestRI = requestRI;
    }
    
    public RequestRI requestRI() {
      return this.requestRI;
    }
    
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null requestRI is written as a JSON null instead of calling a marshaller.
          writer.writeObject($responseFields[0], requestRI != null ? requestRI.marshaller() : null);
        }
      };
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "requestRI=" + requestRI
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
        // Compares requestRI in a null-aware way, so two Data objects that both have a null
        // requestRI are equal.
        return ((this.requestRI == null) ? (that.requestRI == null) : this.requestRI.equals(that.requestRI));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with requestRI null, h = 1 * 1000003 ^ 0, giving 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (requestRI == null) ? 0 : requestRI.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final RequestRI.Mapper requestRIFieldMapper = new RequestRI.Mapper();
      
      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only for the nested object and delegates to the shared RequestRI
        // mapper. A null requestRI in the JSON yields a Data whose requestRI is null.
        final RequestRI requestRI = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RequestRI>() {
          @Override
          public RequestRI read(ResponseReader reader) {
            return requestRIFieldMapper.map(reader);
          }
        });
        return new Data(requestRI);
      }
    }
  }
  
  public static class RequestRI {
    /**
     * Positions 0 to 7 are fixed and are used by both the marshaller and the Mapper. Only
     * __typename is non-nullable. requestedOn and completedOn are DATETIME custom scalars, and the
     * scalar adapter in use decides how they are converted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("jobSnapshotId", "jobSnapshotId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("requestedOn", "requestedOn", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCompleted", "isCompleted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("completedOn", "completedOn", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("jiraId", "jiraId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("paymentId", "paymentId", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    
    final String __typename;
    
    final String id;
    
    final String jobSnapshotId;
    
    final Date requestedOn;
    
    final Boolean isCompleted;
    
    final Date completedOn;
    
    final String jiraId;
    
    final String paymentId;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public RequestRI(String __typename, String id, String jobSnapshotId,
        Date requestedOn, Boolean isCompleted, Date completedOn,
        String jiraId, String paymentId) {
      // Only __typename is enforced here, matching its non-nullable descriptor; every other field
      // may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.jobSnapshotId = jobSnapshotId;
      this.requestedOn = requestedOn;
      this.isCompleted = isCompleted;
      this.completedOn = completedOn;
      this.jiraId = jiraId;
      this.paymentId = paymentId;
    }
    
    public String __typename() {
      return this.__typename;
    }
    
    public String id() {
      return this.id;
    }
    
    public String jobSnapshotId() {
      return this.jobSnapshotId;
    }
    
    public Date requestedOn() {
      return this.requestedOn;
    }
    
    public Boolean isCompleted() {
      return this.isCompleted;
    }
    
    public Date completedOn() {
      return this.completedOn;
    }
    
    public String jiraId() {
      return this.jiraId;
    }
    
    public String paymentId() {
      return this.paymentId;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], jobSnapshotId);
          // The cast is valid only because position 3 was built with forCustomType; reordering
          // $responseFields would break it at runtime.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], requestedOn);
          writer.writeBoolean($responseFields[4], isCompleted);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], completedOn);
          writer.writeString($responseFields[6], jiraId);
          writer.writeString($responseFields[7], paymentId);
        }
      };
    }
    
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RequestRI{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "jobSnapshotId=" + jobSnapshotId + ", "
          + "requestedOn=" + requestedOn + ", "
          + "isCompleted=" + isCompleted + ", "
          + "completedOn=" + completedOn + ", "
          + "jiraId=" + jiraId + ", "
          + "paymentId=" + paymentId
          + "}";
      }
      return $toString;
    }
    
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequestRI) {
        RequestRI that = (RequestRI) o;
        // __typename is compared directly because the constructor guarantees it is not null; each
        // of the other fields gets a null-aware check.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.jobSnapshotId == null) ? (that.jobSnapshotId == null) : this.jobSnapshotId.equals(that.jobSnapshotId))
         && ((this.requestedOn == null) ? (that.requestedOn == null) : this.requestedOn.equals(that.requestedOn))
         && ((this.isCompleted == null) ? (that.isCompleted == null) : this.isCompleted.equals(that.isCompleted))
         && ((this.completedOn == null) ? (that.completedOn == null) : this.completedOn.equals(that.completedOn))
         && ((this.jiraId == null) ? (that.jiraId == null) : this.jiraId.equals(that.jiraId))
         && ((this.paymentId == null) ? (that.paymentId == null) : this.paymentId.equals(that.paymentId));
      }
      return false;
    }
    
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and then XOR-ing in the field's hash,
        // with 0 for a null field. Because of this, the same values placed in different fields
        // usually give different results.
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (jobSnapshotId == null) ? 0 : jobSnapshotId.hashCode();
        h *= 1000003;
        h ^= (requestedOn == null) ? 0 : requestedOn.hashCode();
        h *= 1000003;
        h ^= (isCompleted == null) ? 0 : isCompleted.hashCode();
        h *= 1000003;
        h ^= (completedOn == null) ? 0 : completedOn.hashCode();
        h *= 1000003;
        h ^= (jiraId == null) ? 0 : jiraId.hashCode();
        h *= 1000003;
        h ^= (paymentId == null) ? 0 : paymentId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<RequestRI> {
      @Override
      public RequestRI map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String jobSnapshotId = reader.readString($responseFields[2]);
        // The value returned by readCustomType comes from the DATETIME adapter and is cast to
        // Date. An adapter that produces any other type causes a ClassCastException here.
        final Date requestedOn = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Boolean isCompleted = reader.readBoolean($responseFields[4]);
        final Date completedOn = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String jiraId = reader.readString($responseFields[6]);
        final String paymentId = reader.readString($responseFields[7]);
        // A missing or null __typename makes this constructor throw, so a reply that omits it
        // fails mapping.
        return new RequestRI(__typename, id, jobSnapshotId, requestedOn, isCompleted, completedOn, jiraId, paymentId);
      }
    }
  }
  
  public static final class Variables extends Operation.Variables {
    private final String jobId;
    
    private final Input<String> languageCode;
    
    /**
     * Transient and insertion-ordered, so jobId is always the first key. It holds only the values
     * that will actually be sent.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
    
    Variables(String jobId, Input<String> languageCode) {
      this.jobId = jobId;
      this.languageCode = languageCode;
      this.valueMap.put("jobId", jobId);
      // When languageCode is absent, the key is left out entirely; when it is a defined null, the
      // key is stored with a null value.
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
    }
    
    public String jobId() {
      return jobId;
    }
    
    public Input<String> languageCode() {
      return languageCode;
    }
    
    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change what gets sent.
      return Collections.unmodifiableMap(valueMap);
    }
    
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // jobId is kept as a String but written through the ID custom type to match the ID!
          // declaration in the document.
          writer.writeCustom("jobId", CustomType.ID, jobId);
          // Mirrors valueMap: an undefined Input is skipped, while a defined null is written as
          // null.
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
        }
      };
    }
  }
  
  public static final class Builder {
    private String jobId;
    
    /**
     * Starts as absent, so languageCode is omitted unless one of the two setters is called.
     */
    private Input<String> languageCode = Input.absent();
    
    Builder() {
    }
    
    public Builder jobId(String jobId) {
      this.jobId = jobId;
      return this;
    }
    
    public Builder languageCode(String languageCode) {
      // A null argument becomes a defined null, which sends an explicit null rather than omitting
      // the key.
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }
    
    public Builder languageCodeInput(Input<String> languageCode) {
      // The Input wrapper itself must be non-null; pass Input.absent() to omit the value.
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }
    
    public RequestRIMutation build() {
      // jobId is the only required value, so a missing one fails here at build time, before any
      // request is composed.
      Utils.checkNotNull(jobId, "jobId == null");
      return new RequestRIMutation(jobId, languageCode);
    }
  }
}
