/*
 * Builds a GraphQL query named RequireRefresh that takes a required job id and two optional
 * DateTime cutoffs, and reads back an object with the nullable booleans comment and feedback. The
 * query holds one immutable Variables instance. That instance supplies both the name/value map and
 * the marshaller that writes the variables into the request body that composeRequestBody gets from
 * Apollo's composer. Replies go through SimpleOperationResponseParser, which calls Data.Mapper;
 * Data.Mapper reads the nested object through RequireRefresh.Mapper. Builder is the usual way in:
 * set jobId, optionally set the dates, then build.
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
import com.calravan.api.graphql.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class RequireRefreshQuery implements Query<RequireRefreshQuery.Data, RequireRefreshQuery.Data, RequireRefreshQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request-body composer can send it along with
   * or in place of QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "a455175af42c82f9fd5e18ed471dd8832578b70d0550054a42d69113b149188b";
  
  /**
   * Minified once, at class load. The argument and field names in this text must match those in
   * the Variables marshaller and in both $responseFields arrays; for example, comment here is read
   * through RequireRefresh.$responseFields[1].
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query RequireRefresh($jobId: ID!, $lastCommentFetchedDate: DateTime, $lastVerificationFetchedDate: DateTime) {\n"
        + "  RequireRefresh(jobId: $jobId, lastCommentFetchedDate: $lastCommentFetchedDate, lastVerificationFetchedDate: $lastVerificationFetchedDate) {\n"
        + "    __typename\n"
        + "    comment\n"
        + "    feedback\n"
        + "  }\n"
        + "}");
  
  /**
   * One shared instance, returned by name() for every query of this type.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RequireRefresh";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() always returns the same object.
   */
  private final RequireRefreshQuery.Variables variables;

  /**
   * None of the three arguments may be null. A date that should be left out is passed as
   * Input.absent(), not null, so callers can tell "omit the variable" apart from "send null".
   */
  public RequireRefreshQuery(final String jobId,
      final Input<Date> lastCommentFetchedDate,
      final Input<Date> lastVerificationFetchedDate) {
    Utils.checkNotNull(jobId, "jobId == null");
    Utils.checkNotNull(lastCommentFetchedDate, "lastCommentFetchedDate == null");
    Utils.checkNotNull(lastVerificationFetchedDate, "lastVerificationFetchedDate == null");
    variables = new RequireRefreshQuery.Variables(jobId, lastCommentFetchedDate, lastVerificationFetchedDate);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RequireRefreshQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<RequireRefreshQuery.Data> responseFieldMapper() {
    // A new mapper is made on each call; it keeps no state between responses beyond its nested
    // RequireRefresh mapper.
    return new RequireRefreshQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The parser reads the JSON reply, builds Data through responseFieldMapper(), and passes it
   * through wrapData; any errors in the reply are carried in the returned Response.
   */
  @Override
  public Response<Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that byte input goes through the same source-based
    // parse as stream input.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(final BufferedSource source) throws IOException {
    // Same as the two-argument form, with ScalarTypeAdapters.DEFAULT used to convert ID and
    // DateTime values.
    return parse(source,  ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString,  ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false, true means no automatic persisted query, and the full document text is included in
    // the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data is used for both the raw and the wrapped type parameter, so the parsed value is returned
   * unchanged.
   */
  @Override
  public Data wrapData(final Data data) {
    return data;
  }

  /**
   * Holds the raw inputs and feeds them to the request in two forms: a plain map from valueMap()
   * and a typed writer from marshaller().
   */
  public static final class Variables extends Operation.Variables {
    private final String jobId;

    private final Input<Date> lastCommentFetchedDate;

    private final Input<Date> lastVerificationFetchedDate;

    /**
     * Insertion-ordered: jobId first, then each date that is defined. For example, jobId "42" with
     * lastCommentFetchedDate absent and lastVerificationFetchedDate = Input.fromNullable(null)
     * gives {jobId=42, lastVerificationFetchedDate=null}.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(final String jobId, final Input<Date> lastCommentFetchedDate,
        final Input<Date> lastVerificationFetchedDate) {
      this.jobId = jobId;
      this.lastCommentFetchedDate = lastCommentFetchedDate;
      this.lastVerificationFetchedDate = lastVerificationFetchedDate;
      this.valueMap.put("jobId", jobId);
      // An absent Input leaves no key at all. A defined Input whose value is null still adds the
      // key, with a null value.
      if (lastCommentFetchedDate.defined) {
        this.valueMap.put("lastCommentFetchedDate", lastCommentFetchedDate.value);
      }
      if (lastVerificationFetchedDate.defined) {
        this.valueMap.put("lastVerificationFetchedDate", lastVerificationFetchedDate.value);
      }
    }

    public String jobId() {
      return jobId;
    }

    public Input<Date> lastCommentFetchedDate() {
      return lastCommentFetchedDate;
    }

    public Input<Date> lastVerificationFetchedDate() {
      return lastVerificationFetchedDate;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers can't change the map that backs the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys as valueMap, tagged with their custom scalar types so the adapters
      // can convert them. An absent date is skipped entirely, so the server never sees that
      // variable.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("jobId", CustomType.ID, Variables.this.jobId);
          if (Variables.this.lastCommentFetchedDate.defined) {
            writer.writeCustom("lastCommentFetchedDate", CustomType.DATETIME, Variables.this.lastCommentFetchedDate.value != null ? Variables.this.lastCommentFetchedDate.value : null);
          }
          if (Variables.this.lastVerificationFetchedDate.defined) {
            writer.writeCustom("lastVerificationFetchedDate", CustomType.DATETIME, Variables.this.lastVerificationFetchedDate.value != null ? Variables.this.lastVerificationFetchedDate.value : null);
          }
        }
      };
    }
  }

  /**
   * Root of a parsed reply. It holds the single RequireRefresh field, which can be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One object field. Each argument entry points to the query variable of the same name, and
     * true marks the field as optional, so a null result is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("RequireRefresh", "RequireRefresh", new UnmodifiableMapBuilder<String, Object>(3)
        .put("jobId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "jobId")
        .build())
        .put("lastCommentFetchedDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "lastCommentFetchedDate")
        .build())
        .put("lastVerificationFetchedDate", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "lastVerificationFetchedDate")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The field has the same name as its type; RequireRefresh() returns it.
     */
    final RequireRefresh RequireRefresh;

    public Data(final RequireRefresh RequireRefresh) {
      this.RequireRefresh = RequireRefresh;
    }

    public RequireRefresh RequireRefresh() {
      return this.RequireRefresh;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null field is written as a JSON null instead of calling a nested marshaller.
          writer.writeObject($responseFields[0], RequireRefresh != null ? RequireRefresh.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and cached. The fields are final, so two threads racing here can at
      // worst build the same string twice.
      if ($toString == null) {
        $toString = "Data{"
          + "RequireRefresh=" + RequireRefresh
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
        return ((this.RequireRefresh == null) ? (that.RequireRefresh == null) : this.RequireRefresh.equals(that.RequireRefresh));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached. With a null field the result is 1 × 1000003 XOR 0 = 1000003;
      // otherwise the field's hash is XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (RequireRefresh == null) ? 0 : RequireRefresh.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every field it maps.
       */
      final RequireRefresh.Mapper requireRefreshFieldMapper = new RequireRefresh.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is positioned on the RequireRefresh object, and the inner mapper fills
        // it in.
        final RequireRefresh RequireRefresh = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RequireRefresh>() {
          @Override
          public RequireRefresh read(ResponseReader reader) {
            return requireRefreshFieldMapper.map(reader);
          }
        });
        return new Data(RequireRefresh);
      }
    }
  }

  /**
   * The object a reply holds under RequireRefresh. __typename is required; comment and feedback
   * may each be null.
   */
  public static class RequireRefresh {
    /**
     * The array positions matter: the marshaller and the Mapper both use index 0 for __typename, 1
     * for comment and 2 for feedback.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("comment", "comment", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("feedback", "feedback", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean comment;

    final Boolean feedback;

    public RequireRefresh(String __typename, Boolean comment,
        Boolean feedback) {
      // If a reply has no __typename, mapping fails here with a NullPointerException, so every
      // built instance has a non-null __typename.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment = comment;
      this.feedback = feedback;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean comment() {
      return this.comment;
    }

    public Boolean feedback() {
      return this.feedback;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], comment);
          writer.writeBoolean($responseFields[2], feedback);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RequireRefresh{"
          + "__typename=" + __typename + ", "
          + "comment=" + comment + ", "
          + "feedback=" + feedback
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RequireRefresh) {
        RequireRefresh that = (RequireRefresh) o;
        // __typename is never null, so it is compared directly; the two Booleans are compared with
        // null checks.
        return this.__typename.equals(that.__typename)
         && ((this.comment == null) ? (that.comment == null) : this.comment.equals(that.comment))
         && ((this.feedback == null) ? (that.feedback == null) : this.feedback.equals(that.feedback));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies by 1000003 and XORs in the next field. For example, with __typename
        // hash t and both Booleans null, the result is ((1000003 ^ t) × 1000003) × 1000003, all in
        // overflowing int arithmetic.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (comment == null) ? 0 : comment.hashCode();
        h *= 1000003;
        h ^= (feedback == null) ? 0 : feedback.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<RequireRefresh> {
      @Override
      public RequireRefresh map(ResponseReader reader) {
        // Reads the fields in the same order as $responseFields and returns a new instance built
        // from them.
        final String __typename = reader.readString($responseFields[0]);
        final Boolean comment = reader.readBoolean($responseFields[1]);
        final Boolean feedback = reader.readBoolean($responseFields[2]);
        return new RequireRefresh(__typename, comment, feedback);
      }
    }
  }

  /**
   * jobId starts null and must be set before build(). Both dates start absent, so a bare builder
   * sends only jobId.
   */
  public static final class Builder {
    private String jobId;

    private Input<Date> lastCommentFetchedDate = Input.absent();

    private Input<Date> lastVerificationFetchedDate = Input.absent();

    Builder() {
    }

    public Builder jobId(String jobId) {
      this.jobId = jobId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null. Passing null therefore
     * sends an explicit null instead of leaving the variable out.
     */
    public Builder lastCommentFetchedDate(Date lastCommentFetchedDate) {
      this.lastCommentFetchedDate = Input.fromNullable(lastCommentFetchedDate);
      return this;
    }

    public Builder lastVerificationFetchedDate(Date lastVerificationFetchedDate) {
      this.lastVerificationFetchedDate = Input.fromNullable(lastVerificationFetchedDate);
      return this;
    }

    /**
     * Takes a ready-made Input, so a caller can also go back to Input.absent(). A null Input is
     * rejected at once.
     */
    public Builder lastCommentFetchedDateInput(Input<Date> lastCommentFetchedDate) {
      this.lastCommentFetchedDate = Utils.checkNotNull(lastCommentFetchedDate, "lastCommentFetchedDate == null");
      return this;
    }

    public Builder lastVerificationFetchedDateInput(
        Input<Date> lastVerificationFetchedDate) {
      this.lastVerificationFetchedDate = Utils.checkNotNull(lastVerificationFetchedDate, "lastVerificationFetchedDate == null");
      return this;
    }

    public RequireRefreshQuery build() {
      // A missing jobId fails here, at build time, before the constructor repeats the same check.
      Utils.checkNotNull(jobId, "jobId == null");
      return new RequireRefreshQuery(jobId, lastCommentFetchedDate, lastVerificationFetchedDate);
    }
  }
}
