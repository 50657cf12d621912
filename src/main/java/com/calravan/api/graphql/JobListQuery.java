/*
 * Defines a GraphQL query that asks the server for a role's job list, with optional history, time,
 * paging and language filters, and turns the JSON reply into immutable Java objects. A Builder
 * collects the arguments into a Variables object. The Apollo runtime serializes them through
 * Variables.marshaller when composeRequestBody is called, and parse runs Data.Mapper over the
 * reply. Data.Mapper reads the JobList array and hands each element to JobList.Mapper, which reads
 * the scalar fields and gives each nested selection to its own Mapper. Job, Progress, Cleaner,
 * Property and Sender carry only a typename plus a Fragments holder whose Mapper reads the shared
 * fragment type from that same JSON object, and every response class can write itself back through
 * marshaller() using the same field table it reads with.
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
import com.calravan.api.graphql.fragment.CleanerFields;
import com.calravan.api.graphql.fragment.JobFields;
import com.calravan.api.graphql.fragment.ProgressSummaryFields;
import com.calravan.api.graphql.fragment.PropertyFields;
import com.calravan.api.graphql.fragment.SenderFields;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.JobStatus;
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

/**
 * The result type and the wrapped type are both Data, so wrapData returns its argument unchanged;
 * the third type parameter ties the operation to the Variables class below.
 */
public final class JobListQuery implements Query<JobListQuery.Data, JobListQuery.Data, JobListQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). Treat it as an opaque value: nothing in this class
   * computes or checks it.
   */
  public static final String OPERATION_ID = "c06ebf1e1392227d45658d15e8caf369dd917acf1354fa41777ab34d5eb12195";

  /**
   * The query text is compacted by QueryDocumentMinifier once, at class load, so every request
   * reuses the same string. The selection spreads jobFields, progressSummaryFields, cleanerFields,
   * propertyFields and senderFields, and cleanerFields and senderFields in turn spread userFields,
   * so each referenced fragment must stay defined in this string. The response classes below
   * mirror the top-level field names selected here.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query JobList($role: RoleType!, $forHistory: Boolean, $updatedAfter: DateTime, $scheduledToEndAfter: DateTime, $limit: Int, $offset: Int, $languageCode: String) {\n"
        + "  JobList(role: $role, forHistory: $forHistory, updatedAfter: $updatedAfter, scheduledToEndAfter: $scheduledToEndAfter, limit: $limit, offset: $offset, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    status\n"
        + "    lastUpdatedAt\n"
        + "    comment {\n"
        + "      __typename\n"
        + "      hasComment\n"
        + "    }\n"
        + "    job {\n"
        + "      __typename\n"
        + "      ...jobFields\n"
        + "    }\n"
        + "    progress {\n"
        + "      __typename\n"
        + "      ...progressSummaryFields\n"
        + "    }\n"
        + "    cleaners {\n"
        + "      __typename\n"
        + "      ...cleanerFields\n"
        + "    }\n"
        + "    property {\n"
        + "      __typename\n"
        + "      ...propertyFields\n"
        + "    }\n"
        + "    sender {\n"
        + "      __typename\n"
        + "      ...senderFields\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment cleanerFields on cleanerFields {\n"
        + "  __typename\n"
        + "  contactId\n"
        + "  status\n"
        + "  note\n"
        + "  date\n"
        + "  viewed\n"
        + "  isSuggested\n"
        + "  userData {\n"
        + "    __typename\n"
        + "    ...userFields\n"
        + "  }\n"
        + "}\n"
        + "fragment jobFields on jobFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  title\n"
        + "  duration\n"
        + "  scheduledStartTime\n"
        + "  scheduledEndTime\n"
        + "  startTimeType\n"
        + "  jobType\n"
        + "  totalTaskCount\n"
        + "  totalChecklistCount\n"
        + "  totalVerificationPictureCount\n"
        + "  offeredPrice\n"
        + "  note\n"
        + "  sentOn\n"
        + "  isMarketplaceJob\n"
        + "  isProMarketplaceJob\n"
        + "  isMonetizedJob\n"
        + "  jobType\n"
        + "  stripePaymentDetails {\n"
        + "    __typename\n"
        + "    id\n"
        + "    paymentDate\n"
        + "    paymentStatus\n"
        + "    paymentAmount\n"
        + "  }\n"
        + "}\n"
        + "fragment progressSummaryFields on progressSummaryFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  actualStartTime\n"
        + "  actualEndTime\n"
        + "  startLocation {\n"
        + "    __typename\n"
        + "    latitude\n"
        + "    longitude\n"
        + "  }\n"
        + "  endLocation {\n"
        + "    __typename\n"
        + "    latitude\n"
        + "    longitude\n"
        + "  }\n"
        + "  completedTaskCount\n"
        + "  problemCount\n"
        + "  additionalReportCount\n"
        + "  verificationPictureCount\n"
        + "  hasNewFeedback\n"
        + "  bilableTime\n"
        + "  totalCost\n"
        + "  totalMileage\n"
        + "}\n"
        + "fragment propertyFields on propertyFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  title\n"
        + "  type\n"
        + "  timeZone\n"
        + "  pictureIdentifier\n"
        + "  proMarketId\n"
        + "  currencyCode\n"
        + "  street\n"
        + "  apartment\n"
        + "  city\n"
        + "  state\n"
        + "  zip\n"
        + "  country\n"
        + "  location {\n"
        + "    __typename\n"
        + "    latitude\n"
        + "    longitude\n"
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
   * Returned by name(); it matches the operation name in the query text, and one shared instance
   * serves every JobListQuery.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "JobList";
    }
  };

  /**
   * Arguments built once in the constructor and returned as they are by variables().
   */
  private final JobListQuery.Variables variables;

  /**
   * Each optional argument is wrapped in Input so that "not sent" (Input.absent()) can be told
   * apart from "sent as null". The wrappers themselves must be non-null, and the checks below
   * throw with the given message when one is null.
   */
  public JobListQuery(RoleType role, Input<Boolean> forHistory, Input<Date> updatedAfter, Input<Date> scheduledToEndAfter, Input<Integer> limit, Input<Integer> offset, Input<String> languageCode) {
    Utils.checkNotNull(role, "role == null");
    Utils.checkNotNull(forHistory, "forHistory == null");
    Utils.checkNotNull(updatedAfter, "updatedAfter == null");
    Utils.checkNotNull(scheduledToEndAfter, "scheduledToEndAfter == null");
    Utils.checkNotNull(limit, "limit == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    // Variables keeps the references it receives, so the query's arguments are fixed from here on.
    variables = new JobListQuery.Variables(role, forHistory, updatedAfter, scheduledToEndAfter, limit, offset, languageCode);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JobListQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<JobListQuery.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call; it holds only child mappers and no per-response state.
    return new JobListQuery.Data.Mapper();
  }

  /**
   * Usual way to create the query: role must be set before build(), and every other argument
   * starts absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<JobListQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the whole response from source, running responseFieldMapper() over the data part and
    // using scalarTypeAdapters to convert the ID and DATETIME custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<JobListQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an in-memory okio Buffer so that the BufferedSource overload does the
    // actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<JobListQuery.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT; callers that registered their own adapters for ID
    // or DATETIME must use an overload that takes them.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<JobListQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Uses the same flags as the overload without adapters: autoPersistQueries false and
    // withQueryDocument true, going by the parameter names of the three-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags instead of the fixed false/true pair used by the shorter
    // overloads.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public JobListQuery.Data wrapData(final JobListQuery.Data data) {
    // Data already is the operation's result type, so nothing needs wrapping.
    return data;
  }

  @Override
  public String operationId() {
    // Hands out the fixed OPERATION_ID, so every instance reports the same identifier whatever its
    // variables.
    return OPERATION_ID;
  }

  /**
   * Holds the seven query arguments in two views: as typed fields, read by the accessors and the
   * marshaller, and as a name-to-value map for valueMap(). The constructor fills both, and neither
   * is changed afterwards.
   */
  public static final class Variables extends Operation.Variables {
    private final RoleType role;

    private final Input<Boolean> forHistory;

    private final Input<Date> updatedAfter;

    private final Input<Date> scheduledToEndAfter;

    private final Input<Integer> limit;

    private final Input<Integer> offset;

    private final Input<String> languageCode;

    /**
     * LinkedHashMap keeps insertion order, so the map lists role first and then the defined
     * optional arguments in declaration order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so instances normally come from JobListQuery's constructor, which has
     * already rejected a null role and null Input wrappers; a null wrapper passed here directly
     * would fail at its first .defined check.
     */
    Variables(RoleType role, Input<Boolean> forHistory, Input<Date> updatedAfter, Input<Date> scheduledToEndAfter, Input<Integer> limit, Input<Integer> offset, Input<String> languageCode) {
      this.role = role;
      this.forHistory = forHistory;
      this.updatedAfter = updatedAfter;
      this.scheduledToEndAfter = scheduledToEndAfter;
      this.limit = limit;
      this.offset = offset;
      this.languageCode = languageCode;
      // role is always put into the map, because the query declares it as RoleType!.
      this.valueMap.put("role", role);
      // Absent inputs are left out of the map entirely, while an input made from a null value is
      // defined and stored as a null entry. For example, Builder.limit(null) gives the key limit
      // mapped to null, but never calling limit() gives no limit key at all.
      if (forHistory.defined) {
        this.valueMap.put("forHistory", forHistory.value);
      }
      if (updatedAfter.defined) {
        this.valueMap.put("updatedAfter", updatedAfter.value);
      }
      if (scheduledToEndAfter.defined) {
        this.valueMap.put("scheduledToEndAfter", scheduledToEndAfter.value);
      }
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

    public RoleType role() {
      return role;
    }

    public Input<Boolean> forHistory() {
      return forHistory;
    }

    public Input<Date> updatedAfter() {
      return updatedAfter;
    }

    public Input<Date> scheduledToEndAfter() {
      return scheduledToEndAfter;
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
      // Read-only view over the live map, so callers cannot add or remove arguments.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same arguments that valueMap holds, in the same order, using a writer method
      // that fits each argument's type.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Enum values go out as their raw schema string. The null branch can only be taken if
          // Variables was built directly with a null role, bypassing JobListQuery's check.
          writer.writeString("role", role != null ? role.rawValue() : null);
          if (forHistory.defined) {
            writer.writeBoolean("forHistory", forHistory.value);
          }
          if (updatedAfter.defined) {
            // Dates are converted by the adapter registered for CustomType.DATETIME in the
            // ScalarTypeAdapters given to composeRequestBody.
            writer.writeCustom("updatedAfter", CustomType.DATETIME, updatedAfter.value);
          }
          if (scheduledToEndAfter.defined) {
            writer.writeCustom("scheduledToEndAfter", CustomType.DATETIME, scheduledToEndAfter.value);
          }
          if (limit.defined) {
            // limit and offset are sent as plain Int with no range checking here, so zero or
            // negative values reach the server unchanged.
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
   * Holds plain mutable fields with no synchronization; each setter replaces one argument and
   * returns this for chaining.
   */
  public static final class Builder {
    private RoleType role;

    /**
     * Optional arguments start absent, so calling build() without setting them leaves them out of
     * both the value map and the request body.
     */
    private Input<Boolean> forHistory = Input.absent();

    private Input<Date> updatedAfter = Input.absent();

    private Input<Date> scheduledToEndAfter = Input.absent();

    private Input<Integer> limit = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<String> languageCode = Input.absent();

    Builder() {
    }

    public Builder role(RoleType role) {
      this.role = role;
      return this;
    }

    /**
     * The plain-value setters wrap their argument with Input.fromNullable, so passing null marks
     * the argument as explicitly null rather than absent.
     */
    public Builder forHistory(Boolean forHistory) {
      this.forHistory = Input.fromNullable(forHistory);
      return this;
    }

    public Builder updatedAfter(Date updatedAfter) {
      this.updatedAfter = Input.fromNullable(updatedAfter);
      return this;
    }

    public Builder scheduledToEndAfter(Date scheduledToEndAfter) {
      this.scheduledToEndAfter = Input.fromNullable(scheduledToEndAfter);
      return this;
    }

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
     * The *Input setters take a ready Input, which is also the way to reset an argument to
     * Input.absent(). A null wrapper is rejected here at once rather than at build().
     */
    public Builder forHistoryInput(Input<Boolean> forHistory) {
      this.forHistory = Utils.checkNotNull(forHistory, "forHistory == null");
      return this;
    }

    public Builder updatedAfterInput(Input<Date> updatedAfter) {
      this.updatedAfter = Utils.checkNotNull(updatedAfter, "updatedAfter == null");
      return this;
    }

    public Builder scheduledToEndAfterInput(Input<Date> scheduledToEndAfter) {
      this.scheduledToEndAfter = Utils.checkNotNull(scheduledToEndAfter, "scheduledToEndAfter == null");
      return this;
    }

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
     * role is the only argument build() insists on; this check fails with a clear message before
     * the query constructor repeats it.
     */
    public JobListQuery build() {
      Utils.checkNotNull(role, "role == null");
      return new JobListQuery(role, forHistory, updatedAfter, scheduledToEndAfter, limit, offset, languageCode);
    }
  }

  /**
   * Root of the response: a single JobList field holding the list of job entries.
   */
  public static class Data implements Operation.Data {
    /**
     * One entry for the JobList field. Each argument in the map refers to the variable of the same
     * name instead of holding a literal value, and the true flag marks the list as nullable. The
     * marshaller and the Mapper both address this entry as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("JobList", "JobList", new UnmodifiableMapBuilder<String, Object>(7)
          .put("role", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "role")
          .build())
          .put("forHistory", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "forHistory")
          .build())
          .put("updatedAfter", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "updatedAfter")
          .build())
          .put("scheduledToEndAfter", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "scheduledToEndAfter")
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
     * May be null, since the field is declared optional above.
     */
    final List<JobListQuery.JobList> JobList;

    /**
     * Cache for toString. It is transient, so it stays out of serialized form, and volatile, so a
     * value written by one thread is visible to the others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been written, so a thread that sees true also sees the finished
     * hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<JobListQuery.JobList> JobList) {
      this.JobList = JobList;
    }

    public List<JobListQuery.JobList> JobList() {
      return this.JobList;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each list element as a nested object through its own marshaller; the raw List
          // type of the callback makes the cast back to JobList necessary.
          writer.writeList($responseFields[0], JobList, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobListQuery.JobList) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards. Two threads may both build it, but both
      // produce the same string.
      if ($toString == null) {
        $toString = "Data{"
          + "JobList=" + JobList
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality is by value: two Data objects are equal when their lists are equal element by
      // element, and two null lists count as equal.
      if (o instanceof JobListQuery.Data) {
        JobListQuery.Data that = (JobListQuery.Data) o;
        return ((this.JobList == null) ? (that.JobList == null) : this.JobList.equals(that.JobList));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once from the list and cached, so the cached value matches only while the list
      // contents stay unchanged. For a null list, h becomes 1 * 1000003 = 1000003, then 1000003 ^
      // 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (JobList == null) ? 0 : JobList.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds Data from the data object of the response; its single child mapper is reused for
     * every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Data> {
      final JobListQuery.JobList.Mapper jobListFieldMapper = new JobListQuery.JobList.Mapper();

      @Override
      public JobListQuery.Data map(ResponseReader reader) {
        // Each array element is read as an object and handed to jobListFieldMapper, so an empty
        // JSON array gives an empty list.
        final List<JobListQuery.JobList> JobList = reader.readList($responseFields[0], new ResponseReader.ListReader<JobListQuery.JobList>() {
          @Override
          public JobListQuery.JobList read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobListQuery.JobList>() {
              @Override
              public JobListQuery.JobList read(ResponseReader reader) {
                return jobListFieldMapper.map(reader);
              }
            });
          }
        });
        // Wraps whatever readList returned, without copying the list.
        return new JobListQuery.Data(JobList);
      }
    }
  }

  /**
   * One job entry of the list: scalar fields read directly, plus six nested selections, each
   * handled by its own class and Mapper.
   */
  public static class JobList {
    /**
     * Order matters: the marshaller and the Mapper index this array from 0 to 9, so inserting a
     * field means shifting every later index in both. Only __typename is non-optional. id and
     * lastUpdatedAt are custom scalars converted through the ID and DATETIME adapters.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("lastUpdatedAt", "lastUpdatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comment", "comment", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("job", "job", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("progress", "progress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("cleaners", "cleaners", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("property", "property", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null, because the constructor rejects null; equals and hashCode rely on this and call
     * it without a check.
     */
    final String __typename;

    final String id;

    /**
     * Kept as the enum type. On the wire it is a string, converted in the Mapper and turned back
     * with rawValue() in the marshaller.
     */
    final JobStatus status;

    final Date lastUpdatedAt;

    final JobListQuery.Comment comment;

    final JobListQuery.Job job;

    final JobListQuery.Progress progress;

    final List<JobListQuery.Cleaner> cleaners;

    final JobListQuery.Property property;

    final JobListQuery.Sender sender;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; every other argument may be null, matching the optional fields
     * in the table. The cleaners list is stored as given.
     */
    public JobList(String __typename, String id, JobStatus status, Date lastUpdatedAt, JobListQuery.Comment comment, JobListQuery.Job job, JobListQuery.Progress progress, List<JobListQuery.Cleaner> cleaners, JobListQuery.Property property, JobListQuery.Sender sender) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.status = status;
      this.lastUpdatedAt = lastUpdatedAt;
      this.comment = comment;
      this.job = job;
      this.progress = progress;
      this.cleaners = cleaners;
      this.property = property;
      this.sender = sender;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public JobStatus status() {
      return this.status;
    }

    public Date lastUpdatedAt() {
      return this.lastUpdatedAt;
    }

    public JobListQuery.Comment comment() {
      return this.comment;
    }

    public JobListQuery.Job job() {
      return this.job;
    }

    public JobListQuery.Progress progress() {
      return this.progress;
    }

    public List<JobListQuery.Cleaner> cleaners() {
      return this.cleaners;
    }

    public JobListQuery.Property property() {
      return this.property;
    }

    public JobListQuery.Sender sender() {
      return this.sender;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes the CustomTypeField subtype that
          // forCustomType created; the Mapper makes the same cast when reading.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // A null status is passed on as null, so the field is still written.
          writer.writeString($responseFields[2], status != null ? status.rawValue() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], lastUpdatedAt);
          writer.writeObject($responseFields[4], comment != null ? comment.marshaller() : null);
          writer.writeObject($responseFields[5], job != null ? job.marshaller() : null);
          writer.writeObject($responseFields[6], progress != null ? progress.marshaller() : null);
          // cleaners uses the list form: each Cleaner writes its typename and fragment fields as
          // one nested object.
          writer.writeList($responseFields[7], cleaners, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobListQuery.Cleaner) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[8], property != null ? property.marshaller() : null);
          writer.writeObject($responseFields[9], sender != null ? sender.marshaller() : null);
        }
      };
    }

    /**
     * Nested objects and the cleaners list contribute their own toString output, which each of
     * them caches in turn.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "JobList{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "status=" + status + ", "
          + "lastUpdatedAt=" + lastUpdatedAt + ", "
          + "comment=" + comment + ", "
          + "job=" + job + ", "
          + "progress=" + progress + ", "
          + "cleaners=" + cleaners + ", "
          + "property=" + property + ", "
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
      if (o instanceof JobListQuery.JobList) {
        JobListQuery.JobList that = (JobListQuery.JobList) o;
        // Compares all ten fields. __typename is compared directly because it can never be null;
        // the rest use a null-aware comparison.
        return this.__typename.equals(that.__typename)
          && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
          && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
          && ((this.lastUpdatedAt == null) ? (that.lastUpdatedAt == null) : this.lastUpdatedAt.equals(that.lastUpdatedAt))
          && ((this.comment == null) ? (that.comment == null) : this.comment.equals(that.comment))
          && ((this.job == null) ? (that.job == null) : this.job.equals(that.job))
          && ((this.progress == null) ? (that.progress == null) : this.progress.equals(that.progress))
          && ((this.cleaners == null) ? (that.cleaners == null) : this.cleaners.equals(that.cleaners))
          && ((this.property == null) ? (that.property == null) : this.property.equals(that.property))
          && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the ten fields in declaration order: multiply by 1000003, then XOR in the next
      // field's hash, with int overflow wrapping silently and null fields adding 0. A field added
      // here must also be compared in equals, or equal objects could hash differently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (lastUpdatedAt == null) ? 0 : lastUpdatedAt.hashCode();
        h *= 1000003;
        h ^= (comment == null) ? 0 : comment.hashCode();
        h *= 1000003;
        h ^= (job == null) ? 0 : job.hashCode();
        h *= 1000003;
        h ^= (progress == null) ? 0 : progress.hashCode();
        h *= 1000003;
        h ^= (cleaners == null) ? 0 : cleaners.hashCode();
        h *= 1000003;
        h ^= (property == null) ? 0 : property.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one child mapper per nested selection, each created once and reused for every job
     * entry this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.JobList> {
      final JobListQuery.Comment.Mapper commentFieldMapper = new JobListQuery.Comment.Mapper();

      final JobListQuery.Job.Mapper jobFieldMapper = new JobListQuery.Job.Mapper();

      final JobListQuery.Progress.Mapper progressFieldMapper = new JobListQuery.Progress.Mapper();

      final JobListQuery.Cleaner.Mapper cleanerFieldMapper = new JobListQuery.Cleaner.Mapper();

      final JobListQuery.Property.Mapper propertyFieldMapper = new JobListQuery.Property.Mapper();

      final JobListQuery.Sender.Mapper senderFieldMapper = new JobListQuery.Sender.Mapper();

      @Override
      public JobListQuery.JobList map(ResponseReader reader) {
        // Fields are looked up by their ResponseField entries, so the order of these reads does
        // not depend on the key order in the server's JSON.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Status arrives as a string and goes through JobStatus.safeValueOf only when it is
        // present, so a missing or null status stays null instead of reaching the lookup.
        final String statusStr = reader.readString($responseFields[2]);
        final JobStatus status;
        if (statusStr != null) {
          status = JobStatus.safeValueOf(statusStr);
        } else {
          status = null;
        }
        final Date lastUpdatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each nested object is read through an ObjectReader that forwards to the matching child
        // mapper, so the nested mapping logic stays in that class.
        final JobListQuery.Comment comment = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<JobListQuery.Comment>() {
          @Override
          public JobListQuery.Comment read(ResponseReader reader) {
            return commentFieldMapper.map(reader);
          }
        });
        final JobListQuery.Job job = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<JobListQuery.Job>() {
          @Override
          public JobListQuery.Job read(ResponseReader reader) {
            return jobFieldMapper.map(reader);
          }
        });
        final JobListQuery.Progress progress = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<JobListQuery.Progress>() {
          @Override
          public JobListQuery.Progress read(ResponseReader reader) {
            return progressFieldMapper.map(reader);
          }
        });
        // cleaners is a list of objects, so it goes through readList and then readObject for each
        // element, in the same way as the root JobList list.
        final List<JobListQuery.Cleaner> cleaners = reader.readList($responseFields[7], new ResponseReader.ListReader<JobListQuery.Cleaner>() {
          @Override
          public JobListQuery.Cleaner read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobListQuery.Cleaner>() {
              @Override
              public JobListQuery.Cleaner read(ResponseReader reader) {
                return cleanerFieldMapper.map(reader);
              }
            });
          }
        });
        final JobListQuery.Property property = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<JobListQuery.Property>() {
          @Override
          public JobListQuery.Property read(ResponseReader reader) {
            return propertyFieldMapper.map(reader);
          }
        });
        final JobListQuery.Sender sender = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<JobListQuery.Sender>() {
          @Override
          public JobListQuery.Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor's parameter order, which is also the order of the
        // $responseFields table.
        return new JobListQuery.JobList(__typename, id, status, lastUpdatedAt, comment, job, progress, cleaners, property, sender);
      }
    }
  }

  /**
   * The smallest nested selection: only a typename and the nullable hasComment flag, with no
   * fragment.
   */
  public static class Comment {
    /**
     * Index 0 is the typename and index 1 the Boolean flag; the marshaller and the Mapper use
     * exactly these indexes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasComment", "hasComment", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean hasComment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * hasComment may be null; only the typename is required.
     */
    public Comment(String __typename, Boolean hasComment) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasComment = hasComment;
    }

    public String __typename() {
      return this.__typename;
    }

    public Boolean hasComment() {
      return this.hasComment;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // hasComment is passed as the Boolean object, so null is not turned into false here, and
          // true, false and null all keep their meaning.
          writer.writeBoolean($responseFields[1], hasComment);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comment{"
          + "__typename=" + __typename + ", "
          + "hasComment=" + hasComment
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobListQuery.Comment) {
        JobListQuery.Comment that = (JobListQuery.Comment) o;
        return this.__typename.equals(that.__typename)
          && ((this.hasComment == null) ? (that.hasComment == null) : this.hasComment.equals(that.hasComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example with typename "a" (hash 97): 1000003 ^ 97 = 999970, and 999970 * 1000003
        // wraps to -754380058 as an int before the flag's hash is XOR-ed in (1231 for true, 1237
        // for false, 0 for null).
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (hasComment == null) ? 0 : hasComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads both fields by index and builds the Comment; a null typename makes the constructor
     * throw.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Comment> {
      @Override
      public JobListQuery.Comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean hasComment = reader.readBoolean($responseFields[1]);
        return new JobListQuery.Comment(__typename, hasComment);
      }
    }
  }

  /**
   * Wraps the jobFields fragment: its own field is the typename, and everything else lives in
   * Fragments.
   */
  public static class Job {
    /**
     * The marshaller and the Mapper read the typename through index 0; the fragment's own fields
     * are handled by Fragments.Mapper, not listed here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required: the constructor rejects null, so every Job carries its jobFields.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Job(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Produces a marshaller that writes the typename and the fragment fields into a single output
     * object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go into the same object as the typename, not into a nested object,
          // which mirrors the inline ...jobFields spread in the query.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Job{"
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
      if (o instanceof JobListQuery.Job) {
        JobListQuery.Job that = (JobListQuery.Job) o;
        // Both fields are non-null by construction, so plain equals calls are enough.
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Fragments mapper, created once and reused for every job object read.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Job> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobListQuery.Job map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader that gave the typename is passed on, so the fragment mapper reads from
        // the same job object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobListQuery.Job(__typename, fragments);
      }
    }

    /**
     * Holds the fragment data spread into the job selection, which is exactly one fragment here:
     * jobFields.
     */
    public static class Fragments {
      final JobFields jobFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(JobFields jobFields) {
        // null is rejected with an exception naming jobFields, so the accessor never returns null.
        this.jobFields = Utils.checkNotNull(jobFields, "jobFields == null");
      }

      public JobFields jobFields() {
        return this.jobFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's own marshaller add its fields to the object
            // currently being written.
            writer.writeFragment(jobFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "jobFields=" + jobFields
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
          return this.jobFields.equals(that.jobFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= jobFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the fragment from the current object. The forFragment entry carries no type
       * conditions, and the result must be non-null for the Fragments constructor to accept it.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final JobFields.Mapper jobFieldsFieldMapper = new JobFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment hands the current object to jobFieldsFieldMapper, which reads the fields
          // that the jobFields fragment selects.
          final JobFields jobFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<JobFields>() {
            @Override
            public JobFields read(ResponseReader reader) {
              return jobFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(jobFields);
        }
      }
    }
  }

  /**
   * Same shape as Job but for the progressSummaryFields fragment: a typename plus a required
   * Fragments holder.
   */
  public static class Progress {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Progress(String __typename, Fragments fragments) {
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
          // Typename first, then the fragment's fields, written into the same progress object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Progress{"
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
      if (o instanceof JobListQuery.Progress) {
        JobListQuery.Progress that = (JobListQuery.Progress) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Passes its reader on, so the progress summary fragment is read from the same progress object
     * as the typename.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Progress> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobListQuery.Progress map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobListQuery.Progress(__typename, fragments);
      }
    }

    /**
     * Holds the progressSummaryFields fragment; the constructor rejects null.
     */
    public static class Fragments {
      final ProgressSummaryFields progressSummaryFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ProgressSummaryFields progressSummaryFields) {
        this.progressSummaryFields = Utils.checkNotNull(progressSummaryFields, "progressSummaryFields == null");
      }

      public ProgressSummaryFields progressSummaryFields() {
        return this.progressSummaryFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the progress summary fragment write its own fields into the current object.
            writer.writeFragment(progressSummaryFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "progressSummaryFields=" + progressSummaryFields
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
          return this.progressSummaryFields.equals(that.progressSummaryFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= progressSummaryFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the progress summary fragment from the current object; its forFragment entry has no
       * type conditions.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProgressSummaryFields.Mapper progressSummaryFieldsFieldMapper = new ProgressSummaryFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The fragment's own mapper reads the progress fields, and its result must be non-null
          // for the Fragments constructor.
          final ProgressSummaryFields progressSummaryFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProgressSummaryFields>() {
            @Override
            public ProgressSummaryFields read(ResponseReader reader) {
              return progressSummaryFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(progressSummaryFields);
        }
      }
    }
  }

  /**
   * One element of a job's cleaners list. Unlike the other wrappers it sits inside a list, so
   * JobList.Mapper creates one per array element, each with its own cleanerFields fragment.
   */
  public static class Cleaner {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Cleaner(String __typename, Fragments fragments) {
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
          // Writes the cleaner's typename, then the cleanerFields fragment, into the same
          // list-element object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Cleaner{"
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
      if (o instanceof JobListQuery.Cleaner) {
        JobListQuery.Cleaner that = (JobListQuery.Cleaner) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Its single Fragments mapper is reused for every cleaner in the list, since it keeps no
     * per-element state.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Cleaner> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobListQuery.Cleaner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The typename and the fragment are both read from the same list element.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobListQuery.Cleaner(__typename, fragments);
      }
    }

    /**
     * Holds the cleanerFields fragment; the constructor rejects null.
     */
    public static class Fragments {
      final CleanerFields cleanerFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(CleanerFields cleanerFields) {
        this.cleanerFields = Utils.checkNotNull(cleanerFields, "cleanerFields == null");
      }

      public CleanerFields cleanerFields() {
        return this.cleanerFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the cleaner fragment write its own fields into the current list element.
            writer.writeFragment(cleanerFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "cleanerFields=" + cleanerFields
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
          return this.cleanerFields.equals(that.cleanerFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= cleanerFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the cleaner fragment from the current list element; the forFragment entry has no
       * type conditions.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final CleanerFields.Mapper cleanerFieldsFieldMapper = new CleanerFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to cleanerFieldsFieldMapper, whose result must be non-null for the Fragments
          // constructor.
          final CleanerFields cleanerFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CleanerFields>() {
            @Override
            public CleanerFields read(ResponseReader reader) {
              return cleanerFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(cleanerFields);
        }
      }
    }
  }

  /**
   * Same shape as Job but for the propertyFields fragment: a typename plus a required Fragments
   * holder.
   */
  public static class Property {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Property(String __typename, Fragments fragments) {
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
          // Typename first, then the property fragment's fields, written into the same object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Property{"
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
      if (o instanceof JobListQuery.Property) {
        JobListQuery.Property that = (JobListQuery.Property) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Fragments mapper, reused for every property object read.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Property> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobListQuery.Property map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the fragment from the same property object that gave the typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobListQuery.Property(__typename, fragments);
      }
    }

    /**
     * Holds the propertyFields fragment; the constructor rejects null.
     */
    public static class Fragments {
      final PropertyFields propertyFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(PropertyFields propertyFields) {
        this.propertyFields = Utils.checkNotNull(propertyFields, "propertyFields == null");
      }

      public PropertyFields propertyFields() {
        return this.propertyFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the property fragment write its own fields into the current object.
            writer.writeFragment(propertyFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "propertyFields=" + propertyFields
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
          return this.propertyFields.equals(that.propertyFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= propertyFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the property fragment from the current object; the forFragment entry has no type
       * conditions.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final PropertyFields.Mapper propertyFieldsFieldMapper = new PropertyFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to propertyFieldsFieldMapper, whose result must be non-null for the
          // Fragments constructor.
          final PropertyFields propertyFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<PropertyFields>() {
            @Override
            public PropertyFields read(ResponseReader reader) {
              return propertyFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(propertyFields);
        }
      }
    }
  }

  /**
   * Same shape as Job but for the senderFields fragment: a typename plus a required Fragments
   * holder.
   */
  public static class Sender {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
          // Typename first, then the sender fragment's fields, written into the same object.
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
      if (o instanceof JobListQuery.Sender) {
        JobListQuery.Sender that = (JobListQuery.Sender) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Fragments mapper, reused for every sender object read.
     */
    public static final class Mapper implements ResponseFieldMapper<JobListQuery.Sender> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobListQuery.Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the fragment from the same sender object that gave the typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobListQuery.Sender(__typename, fragments);
      }
    }

    /**
     * Holds the senderFields fragment; the constructor rejects null.
     */
    public static class Fragments {
      final SenderFields senderFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(SenderFields senderFields) {
        this.senderFields = Utils.checkNotNull(senderFields, "senderFields == null");
      }

      public SenderFields senderFields() {
        return this.senderFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Lets the sender fragment write its own fields into the current object.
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

      /**
       * Reads the sender fragment from the current object; the forFragment entry has no type
       * conditions.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SenderFields.Mapper senderFieldsFieldMapper = new SenderFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to senderFieldsFieldMapper, whose result must be non-null for the Fragments
          // constructor.
          final SenderFields senderFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SenderFields>() {
            @Override
            public SenderFields read(ResponseReader reader) {
              return senderFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(senderFields);
        }
      }
    }
  }
}
