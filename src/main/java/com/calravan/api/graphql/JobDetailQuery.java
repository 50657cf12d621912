/*
 * Defines the JobDetail GraphQL query: it carries an ID, a role and two optional variables, sends
 * them with the query text, and turns the JSON response into a tree of immutable objects rooted at
 * Data. composeRequestBody combines QUERY_DOCUMENT, OPERATION_NAME and the output of
 * Variables.marshaller. On the way back, parse runs Data.Mapper, which hands each nested object
 * and list element to that type's own Mapper. Most nested types only wrap a Fragments holder,
 * whose Mapper rereads the same JSON object through a class from the fragment package. Every
 * response class caches its toString and hashCode, and its marshaller writes the fields out again
 * in the shape its mapper reads.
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
import com.calravan.api.graphql.fragment.BookingFields;
import com.calravan.api.graphql.fragment.ChecklistFields;
import com.calravan.api.graphql.fragment.CleanerFields;
import com.calravan.api.graphql.fragment.CostFields;
import com.calravan.api.graphql.fragment.JobFields;
import com.calravan.api.graphql.fragment.ProblemFields;
import com.calravan.api.graphql.fragment.ProgressSummaryFields;
import com.calravan.api.graphql.fragment.PropertyDetailFields;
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

public final class JobDetailQuery implements Query<JobDetailQuery.Data, JobDetailQuery.Data, JobDetailQuery.Variables> {
  /**
   * Returned by operationId(). The composer uses it only for bodies built with autoPersistQueries
   * set to true, which the two short composeRequestBody overloads never request.
   */
  public static final String OPERATION_ID = "316073669f8bdf08052c0c4cc4a3be23f8989a37c9bd3b6d232d71b05f6ad754";

  /**
   * Built once at class load and minified, so the layout of the literal never reaches the wire.
   * The root Job field takes all four arguments from variables. Beneath it, every object selection
   * except comment and skillRequirements gets its fields through a named fragment spread, and
   * property also selects a nested details object. The fragment definitions are sent in the same
   * document because GraphQL requires every spread fragment to be defined there. Changing a
   * root-level selection means changing the matching $responseFields entry, the Java field and the
   * indexed reads and writes too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query JobDetail($id: ID!, $role: RoleType!, $isHost: Boolean, $languageCode: String) {\n"
        + "  Job(id: $id, role: $role, isHost: $isHost, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    status\n"
        + "    lastUpdatedAt\n"
        + "    failedMutations\n"
        + "    successfulMutations\n"
        + "    modifiedFields\n"
        + "    permittedFeatures\n"
        + "    isRiRetailJob\n"
        + "    comment {\n"
        + "      __typename\n"
        + "      hasComment\n"
        + "    }\n"
        + "    backwardCompatibility {\n"
        + "      __typename\n"
        + "      ...backwardCompatibility\n"
        + "    }\n"
        + "    connections {\n"
        + "      __typename\n"
        + "      ...connections\n"
        + "    }\n"
        + "    job {\n"
        + "      __typename\n"
        + "      ...jobFields\n"
        + "    }\n"
        + "    booking {\n"
        + "      __typename\n"
        + "      ...bookingFields\n"
        + "    }\n"
        + "    checklists {\n"
        + "      __typename\n"
        + "      ...checklistFields\n"
        + "    }\n"
        + "    progress {\n"
        + "      __typename\n"
        + "      ...progressSummaryFields\n"
        + "    }\n"
        + "    cleaners {\n"
        + "      __typename\n"
        + "      ...cleanerFields\n"
        + "    }\n"
        + "    problems {\n"
        + "      __typename\n"
        + "      ...problemFields\n"
        + "    }\n"
        + "    property {\n"
        + "      __typename\n"
        + "      ...propertyFields\n"
        + "      details {\n"
        + "        __typename\n"
        + "        ...propertyDetailFields\n"
        + "      }\n"
        + "    }\n"
        + "    sender {\n"
        + "      __typename\n"
        + "      ...senderFields\n"
        + "    }\n"
        + "    stripePaymentDetails {\n"
        + "      __typename\n"
        + "      ...StripePaymentDetails\n"
        + "    }\n"
        + "    costs {\n"
        + "      __typename\n"
        + "      ...costFields\n"
        + "    }\n"
        + "    skillRequirements {\n"
        + "      __typename\n"
        + "      skillId\n"
        + "      title\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment StripePaymentDetails on StripePaymentDetails {\n"
        + "  __typename\n"
        + "  id\n"
        + "  paymentStatus\n"
        + "  paymentDate\n"
        + "  paymentAmount\n"
        + "}\n"
        + "fragment backwardCompatibility on backwardCompatibility {\n"
        + "  __typename\n"
        + "  jobRequestId\n"
        + "}\n"
        + "fragment bedConfigurationFragment on bedConfiguration {\n"
        + "  __typename\n"
        + "  quantity\n"
        + "}\n"
        + "fragment bookingFields on bookingFields {\n"
        + "  __typename\n"
        + "  title\n"
        + "  guestName\n"
        + "  arrivalDate\n"
        + "  departureDate\n"
        + "  numberOfGuests\n"
        + "  partner\n"
        + "  bedConfigurations\n"
        + "}\n"
        + "fragment checklistFields on checklistFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  type\n"
        + "  title\n"
        + "  description\n"
        + "  pictureIdentifier\n"
        + "  propertyIndependent\n"
        + "  totalTaskCount\n"
        + "  totalVerificationPictureCount\n"
        + "  verificationPhotos {\n"
        + "    __typename\n"
        + "    ...verificationPhotoFields\n"
        + "  }\n"
        + "  steps {\n"
        + "    __typename\n"
        + "    ...stepFields\n"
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
        + "fragment connections on connections {\n"
        + "  __typename\n"
        + "  ownerRole\n"
        + "}\n"
        + "fragment costFields on costFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  checklistId\n"
        + "  checklistTitle\n"
        + "  stepId\n"
        + "  stepTitle\n"
        + "  taskId\n"
        + "  taskTitle\n"
        + "  note\n"
        + "  pictureIdentifiers\n"
        + "  date\n"
        + "  value\n"
        + "  type\n"
        + "  reporterId\n"
        + "  reporterRole\n"
        + "}\n"
        + "fragment dynamicAttributeFragment on dynamicAttribute {\n"
        + "  __typename\n"
        + "  id\n"
        + "  group\n"
        + "  label\n"
        + "  pictures\n"
        + "  value\n"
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
        + "fragment problemFields on problemFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  checklistId\n"
        + "  checklistTitle\n"
        + "  stepTitle\n"
        + "  title\n"
        + "  note\n"
        + "  severity\n"
        + "  date\n"
        + "  pictureIdentifiers\n"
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
        + "fragment propertyDetailFields on propertyDetailFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  wifiPassword\n"
        + "  wifiName\n"
        + "  wifiInformation\n"
        + "  garbageInformation\n"
        + "  information\n"
        + "  parkingInformation\n"
        + "  accessInformation\n"
        + "  numberOfBathrooms\n"
        + "  numberOfBedrooms\n"
        + "  numberOfBeds\n"
        + "  bedConfigurations {\n"
        + "    __typename\n"
        + "    ...bedConfigurationFragment\n"
        + "  }\n"
        + "  dynamicAttributes {\n"
        + "    __typename\n"
        + "    ...dynamicAttributeFragment\n"
        + "  }\n"
        + "  tags\n"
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
        + "fragment stepFields on stepFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  pictureIdentifier\n"
        + "  note\n"
        + "  section\n"
        + "  title\n"
        + "  isComplete\n"
        + "  isVerificationRequired\n"
        + "  isVerificationComplete\n"
        + "  tasks {\n"
        + "    __typename\n"
        + "    ...taskFields\n"
        + "  }\n"
        + "  isOneOff\n"
        + "  incompleteTaskCount\n"
        + "  verificationPictureIdentifier\n"
        + "}\n"
        + "fragment taskFields on taskFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  icon\n"
        + "  note\n"
        + "  notePictureIdentifiers\n"
        + "  isComplete\n"
        + "  completedOn\n"
        + "  centerX\n"
        + "  centerY\n"
        + "  isOneOff\n"
        + "  title\n"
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
        + "}\n"
        + "fragment verificationPhotoFields on verificationPhotoFields {\n"
        + "  __typename\n"
        + "  id\n"
        + "  stepTitle\n"
        + "  pictureIdentifier\n"
        + "  date\n"
        + "  stepId\n"
        + "}"
    );

  /**
   * The composer sends this as operationName. It must equal the name declared in the document
   * (JobDetail, not the class name), or a GraphQL server cannot pick the operation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "JobDetail";
    }
  };

  /**
   * Fixed at construction. variables() returns this same instance, and its valueMap and marshaller
   * are what the request body and argument resolution read.
   */
  private final JobDetailQuery.Variables variables;

  /**
   * All four parameters must be non-null, including the Input wrappers. To leave isHost or
   * languageCode out of the request, pass Input.absent() rather than null. Only id and role are
   * always sent, and the Input flags decide the rest inside Variables.
   */
  public JobDetailQuery(String id, RoleType role, Input<Boolean> isHost, Input<String> languageCode) {
    Utils.checkNotNull(id, "id == null");
    Utils.checkNotNull(role, "role == null");
    Utils.checkNotNull(isHost, "isHost == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    variables = new JobDetailQuery.Variables(id, role, isHost, languageCode);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JobDetailQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<JobDetailQuery.Data> responseFieldMapper() {
    return new JobDetailQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every parse overload ends here. SimpleOperationResponseParser reads the JSON, runs
   * responseFieldMapper() on the data object, and wraps the resulting Data and any errors in a
   * Response.
   */
  @Override
  public Response<JobDetailQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<JobDetailQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is copied into an okio Buffer, which is a BufferedSource, and then parsed by
    // the overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<JobDetailQuery.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT. Job.Mapper converts the id and lastUpdatedAt
    // custom scalars through whatever adapters that instance holds, so callers with their own
    // adapters must use the two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<JobDetailQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no persisted-query extension and the full document text. The
    // three-argument overload exposes both switches.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * With autoPersistQueries set to true, the composer adds OPERATION_ID as a persisted-query
   * extension. With withQueryDocument set to false, it leaves out the document text and the server
   * has only that extension to go on.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public JobDetailQuery.Data wrapData(final JobDetailQuery.Data data) {
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Carries the four operation variables. id and role are always present. isHost and languageCode
   * are Input wrappers whose defined flag separates "not sent" from "sent, possibly as null".
   */
  public static final class Variables extends Operation.Variables {
    private final String id;

    private final RoleType role;

    private final Input<Boolean> isHost;

    private final Input<String> languageCode;

    /**
     * Filled once in the constructor, and LinkedHashMap keeps the key order id, role, isHost,
     * languageCode. An undefined input gets no key at all rather than a key mapped to null.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Example: id "42", some role r, isHost = Input.fromNullable(true) and languageCode =
     * Input.absent() give a valueMap of {id=42, role=r, isHost=true} with no languageCode key.
     */
    Variables(String id, RoleType role, Input<Boolean> isHost, Input<String> languageCode) {
      this.id = id;
      this.role = role;
      this.isHost = isHost;
      this.languageCode = languageCode;
      this.valueMap.put("id", id);
      // The map holds the RoleType constant itself, while the marshaller writes its rawValue
      // string, so code that reads valueMap sees the enum rather than the wire text.
      this.valueMap.put("role", role);
      // An input made with Input.fromNullable(null) counts as defined, so it still adds a key
      // here, mapped to null.
      if (isHost.defined) {
        this.valueMap.put("isHost", isHost.value);
      }
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
    }

    public String id() {
      return id;
    }

    public RoleType role() {
      return role;
    }

    public Input<Boolean> isHost() {
      return isHost;
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only wrapper over the internal map, so callers cannot add or drop variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the JSON variables object. It uses the same defined checks as the constructor, so
      // valueMap and the serialized body always contain the same set of keys.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // id is written as the ID custom scalar, so the adapter for CustomType.ID decides how it
          // is encoded.
          writer.writeCustom("id", CustomType.ID, id);
          // Enums go over the wire as their raw GraphQL value, not the Java constant name.
          writer.writeString("role", role != null ? role.rawValue() : null);
          // An absent input is skipped entirely, while a defined input holding null writes an
          // explicit JSON null. GraphQL treats these two cases differently for arguments.
          if (isHost.defined) {
            writer.writeBoolean("isHost", isHost.value);
          }
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
        }
      };
    }
  }

  /**
   * Mutable staging for the query. The plain setters wrap values with Input.fromNullable.
   * isHostInput and languageCodeInput take a ready-made Input, so a caller can put a variable back
   * to Input.absent().
   */
  public static final class Builder {
    private String id;

    private RoleType role;

    /**
     * The optional variables start absent, so a builder that never calls isHost or languageCode
     * sends neither of them.
     */
    private Input<Boolean> isHost = Input.absent();

    private Input<String> languageCode = Input.absent();

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder role(RoleType role) {
      this.role = role;
      return this;
    }

    /**
     * Input.fromNullable marks the input as defined even for null, so isHost(null) sends isHost:
     * null instead of leaving it out. isHostInput(Input.absent()) omits it again.
     */
    public Builder isHost(Boolean isHost) {
      this.isHost = Input.fromNullable(isHost);
      return this;
    }

    public Builder languageCode(String languageCode) {
      // The same rule as isHost: languageCode(null) gives a defined input, so the request carries
      // languageCode: null.
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    public Builder isHostInput(Input<Boolean> isHost) {
      // A null wrapper fails at once. An absent Input is accepted and means the variable is left
      // out.
      this.isHost = Utils.checkNotNull(isHost, "isHost == null");
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    /**
     * id and role have no defaults, so they are checked here with the same messages the
     * constructor uses. The Input fields cannot be null, because they start absent and no setter
     * stores a null wrapper.
     */
    public JobDetailQuery build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(role, "role == null");
      return new JobDetailQuery(id, role, isHost, languageCode);
    }
  }

  /**
   * Root of the parsed result. It holds the single Job field, which is null when the response's
   * Job is null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the root Job field. The true flag marks it optional. Each argument entry has kind
     * Variable and a variableName, which tells the library to take the value from
     * Variables.valueMap instead of a literal, for example when it resolves the field's arguments
     * for a cache key. A variable left absent has no key in that map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Job", "Job", new UnmodifiableMapBuilder<String, Object>(4)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "id")
          .build())
          .put("role", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "role")
          .build())
          .put("isHost", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "isHost")
          .build())
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "languageCode")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final JobDetailQuery.Job Job;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * There is no null check, because a null Job is a legal result. equals, hashCode and the
     * marshaller all accept it.
     */
    public Data(JobDetailQuery.Job Job) {
      this.Job = Job;
    }

    public JobDetailQuery.Job Job() {
      return this.Job;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null Job is written as a null object, and its marshaller is not called.
          writer.writeObject($responseFields[0], Job != null ? Job.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and then reused. Because the fields are final, the cached text stays
      // accurate, but it embeds the whole Job.toString() and can be long.
      if ($toString == null) {
        $toString = "Data{"
          + "Job=" + Job
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobDetailQuery.Data) {
        JobDetailQuery.Data that = (JobDetailQuery.Data) o;
        // Two Data objects that both have a null Job are equal. Otherwise the result comes from
        // Job.equals, which compares every field of the job.
        return ((this.Job == null) ? (that.Job == null) : this.Job.equals(that.Job));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the flag, and both are volatile, so a thread that sees the
      // flag as true also sees the finished value. Example: a null Job gives 1 * 1000003 ^ 0 =
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Job == null) ? 0 : Job.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The entry point for parsing. responseFieldMapper() creates a new Mapper on each call, and
     * that Mapper owns one Job.Mapper used for the whole read.
     */
    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Data> {
      final JobDetailQuery.Job.Mapper jobFieldMapper = new JobDetailQuery.Job.Mapper();

      @Override
      public JobDetailQuery.Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only for a non-null JSON object. For a null Job it
        // returns null and jobFieldMapper is not used.
        final JobDetailQuery.Job Job = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<JobDetailQuery.Job>() {
          @Override
          public JobDetailQuery.Job read(ResponseReader reader) {
            return jobFieldMapper.map(reader);
          }
        });
        return new JobDetailQuery.Data(Job);
      }
    }
  }

  /**
   * The top-level job, with 23 fields read from the Job object: scalars, string lists, single
   * nested objects and lists of objects. Only __typename is mandatory, and any other field is null
   * when the server sends null for it.
   */
  public static class Job {
    /**
     * The order of these entries matters. The marshaller and the Mapper address them by index 0 to
     * 22, so inserting, removing or reordering one shifts every later read and write. The fourth
     * argument is the optional flag, and only __typename has it set to false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("lastUpdatedAt", "lastUpdatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("failedMutations", "failedMutations", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("successfulMutations", "successfulMutations", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("modifiedFields", "modifiedFields", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("permittedFeatures", "permittedFeatures", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isRiRetailJob", "isRiRetailJob", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comment", "comment", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("backwardCompatibility", "backwardCompatibility", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("connections", "connections", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("job", "job", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("booking", "booking", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("checklists", "checklists", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("progress", "progress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("cleaners", "cleaners", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("problems", "problems", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("property", "property", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("stripePaymentDetails", "stripePaymentDetails", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("costs", "costs", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRequirements", "skillRequirements", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Read through readCustomType with CustomType.ID and kept as a String.
     */
    final String id;

    /**
     * Converted from the raw status string by the Mapper, and null when that string is null.
     */
    final JobStatus status;

    /**
     * A DATETIME custom scalar. Turning the JSON value into a Date depends on the adapter supplied
     * for CustomType.DATETIME.
     */
    final Date lastUpdatedAt;

    /**
     * The four string lists are stored as the reader returns them, and a null list stands for a
     * null JSON value.
     */
    final List<String> failedMutations;

    final List<String> successfulMutations;

    final List<String> modifiedFields;

    final List<String> permittedFeatures;

    final Boolean isRiRetailJob;

    final JobDetailQuery.Comment comment;

    final JobDetailQuery.BackwardCompatibility backwardCompatibility;

    final JobDetailQuery.Connections connections;

    /**
     * Called Job1 because the enclosing class already has the name Job. It holds the nested job
     * object, whose fields come from the jobFields fragment.
     */
    final JobDetailQuery.Job1 job;

    final JobDetailQuery.Booking booking;

    /**
     * Wrapper objects, one per JSON array item, in the order the server sent them.
     */
    final List<JobDetailQuery.Checklist> checklists;

    final JobDetailQuery.Progress progress;

    final List<JobDetailQuery.Cleaner> cleaners;

    final List<JobDetailQuery.Problem> problems;

    final JobDetailQuery.Property property;

    final JobDetailQuery.Sender sender;

    final JobDetailQuery.StripePaymentDetails stripePaymentDetails;

    final List<JobDetailQuery.Cost> costs;

    final List<JobDetailQuery.SkillRequirement> skillRequirements;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. Every other argument, lists included, is stored exactly as
     * passed, without copying. toString and hashCode are cached, so the lists must not be changed
     * after construction, or those cached values would describe the old contents.
     */
    public Job(String __typename, String id, JobStatus status, Date lastUpdatedAt, List<String> failedMutations, List<String> successfulMutations, List<String> modifiedFields, List<String> permittedFeatures, Boolean isRiRetailJob, JobDetailQuery.Comment comment, JobDetailQuery.BackwardCompatibility backwardCompatibility, JobDetailQuery.Connections connections, JobDetailQuery.Job1 job, JobDetailQuery.Booking booking, List<JobDetailQuery.Checklist> checklists, JobDetailQuery.Progress progress, List<JobDetailQuery.Cleaner> cleaners, List<JobDetailQuery.Problem> problems, JobDetailQuery.Property property, JobDetailQuery.Sender sender, JobDetailQuery.StripePaymentDetails stripePaymentDetails, List<JobDetailQuery.Cost> costs, List<JobDetailQuery.SkillRequirement> skillRequirements) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.status = status;
      this.lastUpdatedAt = lastUpdatedAt;
      this.failedMutations = failedMutations;
      this.successfulMutations = successfulMutations;
      this.modifiedFields = modifiedFields;
      this.permittedFeatures = permittedFeatures;
      this.isRiRetailJob = isRiRetailJob;
      this.comment = comment;
      this.backwardCompatibility = backwardCompatibility;
      this.connections = connections;
      this.job = job;
      this.booking = booking;
      this.checklists = checklists;
      this.progress = progress;
      this.cleaners = cleaners;
      this.problems = problems;
      this.property = property;
      this.sender = sender;
      this.stripePaymentDetails = stripePaymentDetails;
      this.costs = costs;
      this.skillRequirements = skillRequirements;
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

    public List<String> failedMutations() {
      return this.failedMutations;
    }

    public List<String> successfulMutations() {
      return this.successfulMutations;
    }

    public List<String> modifiedFields() {
      return this.modifiedFields;
    }

    public List<String> permittedFeatures() {
      return this.permittedFeatures;
    }

    public Boolean isRiRetailJob() {
      return this.isRiRetailJob;
    }

    public JobDetailQuery.Comment comment() {
      return this.comment;
    }

    public JobDetailQuery.BackwardCompatibility backwardCompatibility() {
      return this.backwardCompatibility;
    }

    public JobDetailQuery.Connections connections() {
      return this.connections;
    }

    public JobDetailQuery.Job1 job() {
      return this.job;
    }

    public JobDetailQuery.Booking booking() {
      return this.booking;
    }

    public List<JobDetailQuery.Checklist> checklists() {
      return this.checklists;
    }

    public JobDetailQuery.Progress progress() {
      return this.progress;
    }

    public List<JobDetailQuery.Cleaner> cleaners() {
      return this.cleaners;
    }

    public List<JobDetailQuery.Problem> problems() {
      return this.problems;
    }

    public JobDetailQuery.Property property() {
      return this.property;
    }

    public JobDetailQuery.Sender sender() {
      return this.sender;
    }

    public JobDetailQuery.StripePaymentDetails stripePaymentDetails() {
      return this.stripePaymentDetails;
    }

    public List<JobDetailQuery.Cost> costs() {
      return this.costs;
    }

    public List<JobDetailQuery.SkillRequirement> skillRequirements() {
      return this.skillRequirements;
    }

    /**
     * Writes every field in $responseFields order, using the same index for each field as the
     * Mapper uses when reading.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The casts select CustomTypeField entries so the writer can find the scalar adapter: ID
          // here, and DATETIME for index 3 two lines down.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // status is written as its rawValue string, and a null status writes null.
          writer.writeString($responseFields[2], status != null ? status.rawValue() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], lastUpdatedAt);
          // Each string list gets a ListWriter that emits one string per element. The same
          // anonymous shape repeats for indices 4 to 7.
          writer.writeList($responseFields[4], failedMutations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[5], successfulMutations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[6], modifiedFields, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[7], permittedFeatures, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeBoolean($responseFields[8], isRiRetailJob);
          writer.writeObject($responseFields[9], comment != null ? comment.marshaller() : null);
          writer.writeObject($responseFields[10], backwardCompatibility != null ? backwardCompatibility.marshaller() : null);
          writer.writeObject($responseFields[11], connections != null ? connections.marshaller() : null);
          writer.writeObject($responseFields[12], job != null ? job.marshaller() : null);
          writer.writeObject($responseFields[13], booking != null ? booking.marshaller() : null);
          // Object lists delegate each element to that element's own marshaller, so writing goes
          // down through the wrappers into the fragment classes.
          writer.writeList($responseFields[14], checklists, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobDetailQuery.Checklist) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[15], progress != null ? progress.marshaller() : null);
          writer.writeList($responseFields[16], cleaners, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobDetailQuery.Cleaner) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[17], problems, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobDetailQuery.Problem) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[18], property != null ? property.marshaller() : null);
          writer.writeObject($responseFields[19], sender != null ? sender.marshaller() : null);
          writer.writeObject($responseFields[20], stripePaymentDetails != null ? stripePaymentDetails.marshaller() : null);
          writer.writeList($responseFields[21], costs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobDetailQuery.Cost) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[22], skillRequirements, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((JobDetailQuery.SkillRequirement) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Lists print through List.toString and nested objects through their own cached toString.
        // The first call on a large job builds one long string, and later calls return that same
        // string.
        $toString = "Job{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "status=" + status + ", "
          + "lastUpdatedAt=" + lastUpdatedAt + ", "
          + "failedMutations=" + failedMutations + ", "
          + "successfulMutations=" + successfulMutations + ", "
          + "modifiedFields=" + modifiedFields + ", "
          + "permittedFeatures=" + permittedFeatures + ", "
          + "isRiRetailJob=" + isRiRetailJob + ", "
          + "comment=" + comment + ", "
          + "backwardCompatibility=" + backwardCompatibility + ", "
          + "connections=" + connections + ", "
          + "job=" + job + ", "
          + "booking=" + booking + ", "
          + "checklists=" + checklists + ", "
          + "progress=" + progress + ", "
          + "cleaners=" + cleaners + ", "
          + "problems=" + problems + ", "
          + "property=" + property + ", "
          + "sender=" + sender + ", "
          + "stripePaymentDetails=" + stripePaymentDetails + ", "
          + "costs=" + costs + ", "
          + "skillRequirements=" + skillRequirements
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobDetailQuery.Job) {
        JobDetailQuery.Job that = (JobDetailQuery.Job) o;
        // Compares field by field in declaration order. __typename is compared directly because
        // the constructor guarantees it is non-null, and every other field may be null on both
        // sides. Lists use List.equals, so the same elements in a different order are not equal.
        return this.__typename.equals(that.__typename)
          && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
          && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
          && ((this.lastUpdatedAt == null) ? (that.lastUpdatedAt == null) : this.lastUpdatedAt.equals(that.lastUpdatedAt))
          && ((this.failedMutations == null) ? (that.failedMutations == null) : this.failedMutations.equals(that.failedMutations))
          && ((this.successfulMutations == null) ? (that.successfulMutations == null) : this.successfulMutations.equals(that.successfulMutations))
          && ((this.modifiedFields == null) ? (that.modifiedFields == null) : this.modifiedFields.equals(that.modifiedFields))
          && ((this.permittedFeatures == null) ? (that.permittedFeatures == null) : this.permittedFeatures.equals(that.permittedFeatures))
          && ((this.isRiRetailJob == null) ? (that.isRiRetailJob == null) : this.isRiRetailJob.equals(that.isRiRetailJob))
          && ((this.comment == null) ? (that.comment == null) : this.comment.equals(that.comment))
          && ((this.backwardCompatibility == null) ? (that.backwardCompatibility == null) : this.backwardCompatibility.equals(that.backwardCompatibility))
          && ((this.connections == null) ? (that.connections == null) : this.connections.equals(that.connections))
          && ((this.job == null) ? (that.job == null) : this.job.equals(that.job))
          && ((this.booking == null) ? (that.booking == null) : this.booking.equals(that.booking))
          && ((this.checklists == null) ? (that.checklists == null) : this.checklists.equals(that.checklists))
          && ((this.progress == null) ? (that.progress == null) : this.progress.equals(that.progress))
          && ((this.cleaners == null) ? (that.cleaners == null) : this.cleaners.equals(that.cleaners))
          && ((this.problems == null) ? (that.problems == null) : this.problems.equals(that.problems))
          && ((this.property == null) ? (that.property == null) : this.property.equals(that.property))
          && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
          && ((this.stripePaymentDetails == null) ? (that.stripePaymentDetails == null) : this.stripePaymentDetails.equals(that.stripePaymentDetails))
          && ((this.costs == null) ? (that.costs == null) : this.costs.equals(that.costs))
          && ((this.skillRequirements == null) ? (that.skillRequirements == null) : this.skillRequirements.equals(that.skillRequirements));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and, for each of the 23 fields in order, multiplies by 1000003 and XORs in
      // that field's hash, with null counting as 0 and int overflow wrapping. Example: if every
      // field but __typename (hash t) is null, h = (1000003 ^ t) multiplied by 1000003 twenty-two
      // more times.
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
        h ^= (failedMutations == null) ? 0 : failedMutations.hashCode();
        h *= 1000003;
        h ^= (successfulMutations == null) ? 0 : successfulMutations.hashCode();
        h *= 1000003;
        h ^= (modifiedFields == null) ? 0 : modifiedFields.hashCode();
        h *= 1000003;
        h ^= (permittedFeatures == null) ? 0 : permittedFeatures.hashCode();
        h *= 1000003;
        h ^= (isRiRetailJob == null) ? 0 : isRiRetailJob.hashCode();
        h *= 1000003;
        h ^= (comment == null) ? 0 : comment.hashCode();
        h *= 1000003;
        h ^= (backwardCompatibility == null) ? 0 : backwardCompatibility.hashCode();
        h *= 1000003;
        h ^= (connections == null) ? 0 : connections.hashCode();
        h *= 1000003;
        h ^= (job == null) ? 0 : job.hashCode();
        h *= 1000003;
        h ^= (booking == null) ? 0 : booking.hashCode();
        h *= 1000003;
        h ^= (checklists == null) ? 0 : checklists.hashCode();
        h *= 1000003;
        h ^= (progress == null) ? 0 : progress.hashCode();
        h *= 1000003;
        h ^= (cleaners == null) ? 0 : cleaners.hashCode();
        h *= 1000003;
        h ^= (problems == null) ? 0 : problems.hashCode();
        h *= 1000003;
        h ^= (property == null) ? 0 : property.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        h ^= (stripePaymentDetails == null) ? 0 : stripePaymentDetails.hashCode();
        h *= 1000003;
        h ^= (costs == null) ? 0 : costs.hashCode();
        h *= 1000003;
        h ^= (skillRequirements == null) ? 0 : skillRequirements.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One child mapper per nested type. Each is created together with this Mapper and reused for
     * every object and every list element it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Job> {
      final JobDetailQuery.Comment.Mapper commentFieldMapper = new JobDetailQuery.Comment.Mapper();

      final JobDetailQuery.BackwardCompatibility.Mapper backwardCompatibilityFieldMapper = new JobDetailQuery.BackwardCompatibility.Mapper();

      final JobDetailQuery.Connections.Mapper connectionsFieldMapper = new JobDetailQuery.Connections.Mapper();

      final JobDetailQuery.Job1.Mapper job1FieldMapper = new JobDetailQuery.Job1.Mapper();

      final JobDetailQuery.Booking.Mapper bookingFieldMapper = new JobDetailQuery.Booking.Mapper();

      final JobDetailQuery.Checklist.Mapper checklistFieldMapper = new JobDetailQuery.Checklist.Mapper();

      final JobDetailQuery.Progress.Mapper progressFieldMapper = new JobDetailQuery.Progress.Mapper();

      final JobDetailQuery.Cleaner.Mapper cleanerFieldMapper = new JobDetailQuery.Cleaner.Mapper();

      final JobDetailQuery.Problem.Mapper problemFieldMapper = new JobDetailQuery.Problem.Mapper();

      final JobDetailQuery.Property.Mapper propertyFieldMapper = new JobDetailQuery.Property.Mapper();

      final JobDetailQuery.Sender.Mapper senderFieldMapper = new JobDetailQuery.Sender.Mapper();

      final JobDetailQuery.StripePaymentDetails.Mapper stripePaymentDetailsFieldMapper = new JobDetailQuery.StripePaymentDetails.Mapper();

      final JobDetailQuery.Cost.Mapper costFieldMapper = new JobDetailQuery.Cost.Mapper();

      final JobDetailQuery.SkillRequirement.Mapper skillRequirementFieldMapper = new JobDetailQuery.SkillRequirement.Mapper();

      @Override
      public JobDetailQuery.Job map(ResponseReader reader) {
        // A __typename missing from the response is read as null here and then fails the
        // constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType passes the raw value through the ID adapter, and the result is assigned
        // as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // Status arrives as a plain string. A null string stays null and is never passed to
        // safeValueOf.
        final String statusStr = reader.readString($responseFields[2]);
        final JobStatus status;
        if (statusStr != null) {
          status = JobStatus.safeValueOf(statusStr);
        } else {
          status = null;
        }
        // The conversion to Date happens inside readCustomType through the DATETIME adapter.
        final Date lastUpdatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each array item is read as a string. The same reader shape repeats for the next three
        // lists.
        final List<String> failedMutations = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> successfulMutations = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> modifiedFields = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> permittedFeatures = reader.readList($responseFields[7], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final Boolean isRiRetailJob = reader.readBoolean($responseFields[8]);
        final JobDetailQuery.Comment comment = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<JobDetailQuery.Comment>() {
          @Override
          public JobDetailQuery.Comment read(ResponseReader reader) {
            return commentFieldMapper.map(reader);
          }
        });
        final JobDetailQuery.BackwardCompatibility backwardCompatibility = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<JobDetailQuery.BackwardCompatibility>() {
          @Override
          public JobDetailQuery.BackwardCompatibility read(ResponseReader reader) {
            return backwardCompatibilityFieldMapper.map(reader);
          }
        });
        final JobDetailQuery.Connections connections = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<JobDetailQuery.Connections>() {
          @Override
          public JobDetailQuery.Connections read(ResponseReader reader) {
            return connectionsFieldMapper.map(reader);
          }
        });
        // The nested job object is mapped by Job1.Mapper, not by this class.
        final JobDetailQuery.Job1 job = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<JobDetailQuery.Job1>() {
          @Override
          public JobDetailQuery.Job1 read(ResponseReader reader) {
            return job1FieldMapper.map(reader);
          }
        });
        final JobDetailQuery.Booking booking = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<JobDetailQuery.Booking>() {
          @Override
          public JobDetailQuery.Booking read(ResponseReader reader) {
            return bookingFieldMapper.map(reader);
          }
        });
        // There are two layers of callbacks. The ListReader handles one array element and asks
        // readObject to open it, then the shared checklist mapper reads that object. The same
        // pattern repeats for cleaners, problems, costs and skillRequirements.
        final List<JobDetailQuery.Checklist> checklists = reader.readList($responseFields[14], new ResponseReader.ListReader<JobDetailQuery.Checklist>() {
          @Override
          public JobDetailQuery.Checklist read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobDetailQuery.Checklist>() {
              @Override
              public JobDetailQuery.Checklist read(ResponseReader reader) {
                return checklistFieldMapper.map(reader);
              }
            });
          }
        });
        final JobDetailQuery.Progress progress = reader.readObject($responseFields[15], new ResponseReader.ObjectReader<JobDetailQuery.Progress>() {
          @Override
          public JobDetailQuery.Progress read(ResponseReader reader) {
            return progressFieldMapper.map(reader);
          }
        });
        final List<JobDetailQuery.Cleaner> cleaners = reader.readList($responseFields[16], new ResponseReader.ListReader<JobDetailQuery.Cleaner>() {
          @Override
          public JobDetailQuery.Cleaner read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobDetailQuery.Cleaner>() {
              @Override
              public JobDetailQuery.Cleaner read(ResponseReader reader) {
                return cleanerFieldMapper.map(reader);
              }
            });
          }
        });
        final List<JobDetailQuery.Problem> problems = reader.readList($responseFields[17], new ResponseReader.ListReader<JobDetailQuery.Problem>() {
          @Override
          public JobDetailQuery.Problem read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobDetailQuery.Problem>() {
              @Override
              public JobDetailQuery.Problem read(ResponseReader reader) {
                return problemFieldMapper.map(reader);
              }
            });
          }
        });
        // Property.Mapper itself reads both the nested details object and the property fragment,
        // so this call covers the whole property selection.
        final JobDetailQuery.Property property = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<JobDetailQuery.Property>() {
          @Override
          public JobDetailQuery.Property read(ResponseReader reader) {
            return propertyFieldMapper.map(reader);
          }
        });
        final JobDetailQuery.Sender sender = reader.readObject($responseFields[19], new ResponseReader.ObjectReader<JobDetailQuery.Sender>() {
          @Override
          public JobDetailQuery.Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final JobDetailQuery.StripePaymentDetails stripePaymentDetails = reader.readObject($responseFields[20], new ResponseReader.ObjectReader<JobDetailQuery.StripePaymentDetails>() {
          @Override
          public JobDetailQuery.StripePaymentDetails read(ResponseReader reader) {
            return stripePaymentDetailsFieldMapper.map(reader);
          }
        });
        final List<JobDetailQuery.Cost> costs = reader.readList($responseFields[21], new ResponseReader.ListReader<JobDetailQuery.Cost>() {
          @Override
          public JobDetailQuery.Cost read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobDetailQuery.Cost>() {
              @Override
              public JobDetailQuery.Cost read(ResponseReader reader) {
                return costFieldMapper.map(reader);
              }
            });
          }
        });
        final List<JobDetailQuery.SkillRequirement> skillRequirements = reader.readList($responseFields[22], new ResponseReader.ListReader<JobDetailQuery.SkillRequirement>() {
          @Override
          public JobDetailQuery.SkillRequirement read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<JobDetailQuery.SkillRequirement>() {
              @Override
              public JobDetailQuery.SkillRequirement read(ResponseReader reader) {
                return skillRequirementFieldMapper.map(reader);
              }
            });
          }
        });
        // Arguments go in the constructor's parameter order. Swapping two arguments of the same
        // type, such as two List<String> values, would still compile but would put values in the
        // wrong fields.
        return new JobDetailQuery.Job(__typename, id, status, lastUpdatedAt, failedMutations, successfulMutations, modifiedFields, permittedFeatures, isRiRetailJob, comment, backwardCompatibility, connections, job, booking, checklists, progress, cleaners, problems, property, sender, stripePaymentDetails, costs, skillRequirements);
      }
    }
  }

  /**
   * Holds only hasComment. This selection uses no fragment, so its two fields are read directly
   * from the comment object.
   */
  public static class Comment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasComment", "hasComment", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Nullable, so a null means the server sent no value, and callers may need to treat that apart
     * from false.
     */
    final Boolean hasComment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
      if (o instanceof JobDetailQuery.Comment) {
        JobDetailQuery.Comment that = (JobDetailQuery.Comment) o;
        return this.__typename.equals(that.__typename)
          && ((this.hasComment == null) ? (that.hasComment == null) : this.hasComment.equals(that.hasComment));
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
        // Example: with a null hasComment and a __typename hash t, h = (1000003 ^ t) * 1000003. A
        // hasComment of TRUE instead XORs Boolean's hash 1231 into that product.
        h ^= (hasComment == null) ? 0 : hasComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Comment> {
      @Override
      public JobDetailQuery.Comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean hasComment = reader.readBoolean($responseFields[1]);
        return new JobDetailQuery.Comment(__typename, hasComment);
      }
    }
  }

  /**
   * A wrapper that selects __typename plus one named fragment. It keeps __typename itself and
   * hands every other field to a Fragments holder, whose fragment class reads and writes them in
   * the same JSON object. Per the query, this fragment selects jobRequestId.
   */
  public static class BackwardCompatibility {
    /**
     * The marshaller and Mapper address only entry 0. The fragment's own fields are described in
     * the fragment class, not here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Never null, because a wrapper cannot exist without its parsed fragment.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public BackwardCompatibility(String __typename, Fragments fragments) {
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
          // The fragment's fields go into the object being written now, which keeps the output
          // flat, just as the spread merges into this object in the query.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "BackwardCompatibility{"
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
      if (o instanceof JobDetailQuery.BackwardCompatibility) {
        JobDetailQuery.BackwardCompatibility that = (JobDetailQuery.BackwardCompatibility) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.BackwardCompatibility> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.BackwardCompatibility map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on, not a nested one, because the fragment's fields sit in
        // this JSON object next to __typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.BackwardCompatibility(__typename, fragments);
      }
    }

    /**
     * Holds the one fragment spread into this selection, parsed into the fragment package's class
     * that has the same simple name.
     */
    public static class Fragments {
      final com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility) {
        this.backwardCompatibility = Utils.checkNotNull(backwardCompatibility, "backwardCompatibility == null");
      }

      public com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility() {
        return this.backwardCompatibility;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment marshaller's output into the current object
            // instead of nesting it under a field name.
            writer.writeFragment(backwardCompatibility.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "backwardCompatibility=" + backwardCompatibility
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
          return this.backwardCompatibility.equals(that.backwardCompatibility);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= backwardCompatibility.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment pseudo-field with an empty condition list, so reading the fragment does not
         * depend on any type condition.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.calravan.api.graphql.fragment.BackwardCompatibility.Mapper backwardCompatibilityFieldMapper = new com.calravan.api.graphql.fragment.BackwardCompatibility.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The fragment mapper reads from the current object, and its result goes straight to the
          // constructor, which rejects null.
          final com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.calravan.api.graphql.fragment.BackwardCompatibility>() {
            @Override
            public com.calravan.api.graphql.fragment.BackwardCompatibility read(ResponseReader reader) {
              return backwardCompatibilityFieldMapper.map(reader);
            }
          });
          return new Fragments(backwardCompatibility);
        }
      }
    }
  }

  /**
   * Has the same wrapper shape as BackwardCompatibility, around the connections fragment, which
   * per the query selects ownerRole. The fragment class shares this simple name, so it is written
   * fully qualified below.
   */
  public static class Connections {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Connections(String __typename, Fragments fragments) {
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
          // The fragment's fields follow __typename in the same object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Connections{"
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
      if (o instanceof JobDetailQuery.Connections) {
        JobDetailQuery.Connections that = (JobDetailQuery.Connections) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Connections> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Connections map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // __typename is read first, then the fragment is read from the same reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Connections(__typename, fragments);
      }
    }

    /**
     * Holds the fragment-package Connections object read from the enclosing JSON object.
     */
    public static class Fragments {
      final com.calravan.api.graphql.fragment.Connections connections;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(com.calravan.api.graphql.fragment.Connections connections) {
        this.connections = Utils.checkNotNull(connections, "connections == null");
      }

      public com.calravan.api.graphql.fragment.Connections connections() {
        return this.connections;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(connections.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "connections=" + connections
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
          // Equality and hashing here depend entirely on the fragment object.
          return this.connections.equals(that.connections);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= connections.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.calravan.api.graphql.fragment.Connections.Mapper connectionsFieldMapper = new com.calravan.api.graphql.fragment.Connections.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final com.calravan.api.graphql.fragment.Connections connections = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.calravan.api.graphql.fragment.Connections>() {
            @Override
            public com.calravan.api.graphql.fragment.Connections read(ResponseReader reader) {
              return connectionsFieldMapper.map(reader);
            }
          });
          return new Fragments(connections);
        }
      }
    }
  }

  /**
   * A wrapper for the nested job object. All of its fields come from JobFields, which per the
   * query selects the schedule, counts, price, flags and an inline stripePaymentDetails object.
   * Equality therefore depends on JobFields.equals through Fragments.
   */
  public static class Job1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Job1(String __typename, Fragments fragments) {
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
          // Writes __typename, then merges the JobFields fields into the same object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Job1{"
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
      if (o instanceof JobDetailQuery.Job1) {
        JobDetailQuery.Job1 that = (JobDetailQuery.Job1) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Job1> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Job1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader is still positioned on the job object, so JobFields reads its fields from
        // there.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Job1(__typename, fragments);
      }
    }

    /**
     * Holds the JobFields object that supplies every non-__typename field of the nested job.
     */
    public static class Fragments {
      final JobFields jobFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(JobFields jobFields) {
        this.jobFields = Utils.checkNotNull(jobFields, "jobFields == null");
      }

      public JobFields jobFields() {
        return this.jobFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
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
          // A single round: h = (1 * 1000003) ^ jobFields.hashCode().
          h ^= jobFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once with the Fragments.Mapper and reused each time a job object is read.
         */
        final JobFields.Mapper jobFieldsFieldMapper = new JobFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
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
   * A wrapper for the booking object. Per the query, bookingFields selects title, guestName,
   * arrivalDate, departureDate, numberOfGuests, partner and bedConfigurations, and all of these
   * live in BookingFields, not here.
   */
  public static class Booking {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Booking(String __typename, Fragments fragments) {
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
          // __typename is written first, then the fragment fields are merged into the same output
          // object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Booking{"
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
      if (o instanceof JobDetailQuery.Booking) {
        JobDetailQuery.Booking that = (JobDetailQuery.Booking) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Booking> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Booking map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment is read from the booking object's own reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Booking(__typename, fragments);
      }
    }

    /**
     * Holds the BookingFields object for this booking.
     */
    public static class Fragments {
      final BookingFields bookingFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(BookingFields bookingFields) {
        this.bookingFields = Utils.checkNotNull(bookingFields, "bookingFields == null");
      }

      public BookingFields bookingFields() {
        return this.bookingFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(bookingFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "bookingFields=" + bookingFields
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
          // Two holders are equal only when their BookingFields are equal.
          return this.bookingFields.equals(that.bookingFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= bookingFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Reused for every booking this Mapper reads.
         */
        final BookingFields.Mapper bookingFieldsFieldMapper = new BookingFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final BookingFields bookingFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<BookingFields>() {
            @Override
            public BookingFields read(ResponseReader reader) {
              return bookingFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(bookingFields);
        }
      }
    }
  }

  /**
   * The element type of Job.checklists. Checklist.Mapper runs once per array element, and each run
   * builds a new Fragments through the shared Fragments.Mapper. Per the query, checklistFields
   * also pulls in verification photos and steps, and steps pull in tasks, all through their own
   * fragments.
   */
  public static class Checklist {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Checklist(String __typename, Fragments fragments) {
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
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Checklist{"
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
      if (o instanceof JobDetailQuery.Checklist) {
        JobDetailQuery.Checklist that = (JobDetailQuery.Checklist) o;
        // Equality depends on __typename and on ChecklistFields.equals, so two checklists
        // differing only in nested steps are not equal.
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Checklist> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Checklist map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the checklist fragment from the element's object, not from the enclosing job.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Checklist(__typename, fragments);
      }
    }

    /**
     * Holds the ChecklistFields object for one checklist element.
     */
    public static class Fragments {
      final ChecklistFields checklistFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ChecklistFields checklistFields) {
        this.checklistFields = Utils.checkNotNull(checklistFields, "checklistFields == null");
      }

      public ChecklistFields checklistFields() {
        return this.checklistFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(checklistFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "checklistFields=" + checklistFields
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
          return this.checklistFields.equals(that.checklistFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= checklistFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ChecklistFields.Mapper checklistFieldsFieldMapper = new ChecklistFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final ChecklistFields checklistFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ChecklistFields>() {
            @Override
            public ChecklistFields read(ResponseReader reader) {
              // Called once per checklist element, since this mapper belongs to the per-element
              // Fragments.Mapper.
              return checklistFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(checklistFields);
        }
      }
    }
  }

  /**
   * A wrapper for the progress object, read through ProgressSummaryFields. When the response's
   * progress is null, readObject returns null and this class is never built.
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
          // Merges the progress summary fields, including its start and end locations, into the
          // same output object.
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
      if (o instanceof JobDetailQuery.Progress) {
        JobDetailQuery.Progress that = (JobDetailQuery.Progress) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Progress> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Progress map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment is read from the progress object's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Progress(__typename, fragments);
      }
    }

    /**
     * Holds the ProgressSummaryFields object for the job's progress.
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
          // A single round: h = (1 * 1000003) ^ progressSummaryFields.hashCode().
          h ^= progressSummaryFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProgressSummaryFields.Mapper progressSummaryFieldsFieldMapper = new ProgressSummaryFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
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
   * The element type of Job.cleaners. Per the query, cleanerFields selects status, note, date and
   * flags, plus a userData object read through the userFields fragment.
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
      if (o instanceof JobDetailQuery.Cleaner) {
        JobDetailQuery.Cleaner that = (JobDetailQuery.Cleaner) o;
        // Equality requires the same __typename and equal CleanerFields.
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Cleaner> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Cleaner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Runs once per cleaner element, on that element's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Cleaner(__typename, fragments);
      }
    }

    /**
     * Holds the CleanerFields object for one cleaner element.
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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Shared across all cleaner elements read by this Fragments.Mapper.
         */
        final CleanerFields.Mapper cleanerFieldsFieldMapper = new CleanerFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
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
   * The element type of Job.problems. Per the query, problemFields selects the checklist and step
   * it refers to, title, note, severity, date and picture identifiers.
   */
  public static class Problem {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Problem(String __typename, Fragments fragments) {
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
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Problem{"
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
      if (o instanceof JobDetailQuery.Problem) {
        JobDetailQuery.Problem that = (JobDetailQuery.Problem) o;
        // Equality requires the same __typename and equal ProblemFields.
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Problem> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Problem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Runs once per problem element, on that element's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Problem(__typename, fragments);
      }
    }

    /**
     * Holds the ProblemFields object for one problem element.
     */
    public static class Fragments {
      final ProblemFields problemFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ProblemFields problemFields) {
        this.problemFields = Utils.checkNotNull(problemFields, "problemFields == null");
      }

      public ProblemFields problemFields() {
        return this.problemFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(problemFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "problemFields=" + problemFields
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
          return this.problemFields.equals(that.problemFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= problemFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProblemFields.Mapper problemFieldsFieldMapper = new ProblemFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final ProblemFields problemFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProblemFields>() {
            @Override
            public ProblemFields read(ResponseReader reader) {
              return problemFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(problemFields);
        }
      }
    }
  }

  /**
   * The only wrapper that has both a fragment and its own nested selection. details is a separate
   * object inside property with its own ResponseField, and the propertyFields fragment supplies
   * the remaining fields, such as address, time zone and location.
   */
  public static class Property {
    /**
     * There are three entries. Index 1 is the details object, so the second __typename entry sits
     * at index 2 rather than index 1 as in the other wrappers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("details", "details", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final JobDetailQuery.Details details;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * details may be null, but __typename and fragments may not.
     */
    public Property(String __typename, JobDetailQuery.Details details, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.details = details;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public JobDetailQuery.Details details() {
      return this.details;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // details is written as a nested object before the fragment fields are merged in, in the
          // same order the Mapper reads them.
          writer.writeObject($responseFields[1], details != null ? details.marshaller() : null);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Property{"
          + "__typename=" + __typename + ", "
          + "details=" + details + ", "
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
      if (o instanceof JobDetailQuery.Property) {
        JobDetailQuery.Property that = (JobDetailQuery.Property) o;
        // details is the only nullable part, so it is the only one that gets the null-safe
        // comparison.
        return this.__typename.equals(that.__typename)
          && ((this.details == null) ? (that.details == null) : this.details.equals(that.details))
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds instead of two: h = ((((1000003 ^ t) * 1000003) ^ d) * 1000003) ^ f, where t,
      // d and f are the hashes of __typename, details and fragments, and d is 0 when details is
      // null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (details == null) ? 0 : details.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Two child mappers: one for the nested details object and one for the fragment read from the
     * property object itself.
     */
    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Property> {
      final JobDetailQuery.Details.Mapper detailsFieldMapper = new JobDetailQuery.Details.Mapper();

      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Property map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject opens a nested reader on details, and a null details value skips
        // detailsFieldMapper.
        final JobDetailQuery.Details details = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<JobDetailQuery.Details>() {
          @Override
          public JobDetailQuery.Details read(ResponseReader reader) {
            return detailsFieldMapper.map(reader);
          }
        });
        // The fragment is read from the property reader, not from inside details.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Property(__typename, details, fragments);
      }
    }

    public static class Fragments {
      /**
       * Holds the PropertyFields object for the property.
       */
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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final PropertyFields.Mapper propertyFieldsFieldMapper = new PropertyFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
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
   * Used only under Property. Its fields come from the propertyDetailFields fragment, which per
   * the query also pulls in bed configurations and dynamic attributes through fragments of its
   * own.
   */
  public static class Details {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Details(String __typename, Fragments fragments) {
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
          // The detail fields are merged into the details object being written, not into the
          // property.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Details{"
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
      if (o instanceof JobDetailQuery.Details) {
        JobDetailQuery.Details that = (JobDetailQuery.Details) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Details> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Details map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader here is the one opened on details, so PropertyDetailFields reads from that
        // nested object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Details(__typename, fragments);
      }
    }

    /**
     * Holds the PropertyDetailFields object for the details selection.
     */
    public static class Fragments {
      final PropertyDetailFields propertyDetailFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(PropertyDetailFields propertyDetailFields) {
        this.propertyDetailFields = Utils.checkNotNull(propertyDetailFields, "propertyDetailFields == null");
      }

      public PropertyDetailFields propertyDetailFields() {
        return this.propertyDetailFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(propertyDetailFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "propertyDetailFields=" + propertyDetailFields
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
          return this.propertyDetailFields.equals(that.propertyDetailFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // A single round: h = (1 * 1000003) ^ propertyDetailFields.hashCode().
          h ^= propertyDetailFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final PropertyDetailFields.Mapper propertyDetailFieldsFieldMapper = new PropertyDetailFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final PropertyDetailFields propertyDetailFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<PropertyDetailFields>() {
            @Override
            public PropertyDetailFields read(ResponseReader reader) {
              return propertyDetailFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(propertyDetailFields);
        }
      }
    }
  }

  /**
   * A wrapper for the sender object. Per the query, senderFields selects id, company name and
   * picture, plus a userData object read through the userFields fragment.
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
      if (o instanceof JobDetailQuery.Sender) {
        JobDetailQuery.Sender that = (JobDetailQuery.Sender) o;
        // Equality requires the same __typename and equal SenderFields.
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Sender> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment is read from the sender object's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Sender(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Holds the SenderFields object for the sender.
       */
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
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SenderFields.Mapper senderFieldsFieldMapper = new SenderFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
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

  /**
   * A wrapper for the Job-level stripePaymentDetails selection. The jobFields fragment selects a
   * stripePaymentDetails object of its own, which is read into JobFields and not into this class.
   * The fragment class shares this simple name, so it is referenced by its full name inside
   * Fragments.
   */
  public static class StripePaymentDetails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public StripePaymentDetails(String __typename, Fragments fragments) {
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
          // Merges the payment fragment's fields, such as status, date and amount, into the same
          // object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StripePaymentDetails{"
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
      if (o instanceof JobDetailQuery.StripePaymentDetails) {
        JobDetailQuery.StripePaymentDetails that = (JobDetailQuery.StripePaymentDetails) o;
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.StripePaymentDetails> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.StripePaymentDetails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment is read from the stripePaymentDetails object's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.StripePaymentDetails(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Written fully qualified because the enclosing class has the same simple name.
       */
      final com.calravan.api.graphql.fragment.StripePaymentDetails stripePaymentDetails;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(com.calravan.api.graphql.fragment.StripePaymentDetails stripePaymentDetails) {
        this.stripePaymentDetails = Utils.checkNotNull(stripePaymentDetails, "stripePaymentDetails == null");
      }

      public com.calravan.api.graphql.fragment.StripePaymentDetails stripePaymentDetails() {
        return this.stripePaymentDetails;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(stripePaymentDetails.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "stripePaymentDetails=" + stripePaymentDetails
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
          return this.stripePaymentDetails.equals(that.stripePaymentDetails);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= stripePaymentDetails.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.calravan.api.graphql.fragment.StripePaymentDetails.Mapper stripePaymentDetailsFieldMapper = new com.calravan.api.graphql.fragment.StripePaymentDetails.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final com.calravan.api.graphql.fragment.StripePaymentDetails stripePaymentDetails = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.calravan.api.graphql.fragment.StripePaymentDetails>() {
            @Override
            public com.calravan.api.graphql.fragment.StripePaymentDetails read(ResponseReader reader) {
              return stripePaymentDetailsFieldMapper.map(reader);
            }
          });
          return new Fragments(stripePaymentDetails);
        }
      }
    }
  }

  /**
   * The element type of Job.costs. Per the query, costFields selects the checklist, step and task
   * it refers to, note, pictures, date, value, type and the reporter's ID and role.
   */
  public static class Cost {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Cost(String __typename, Fragments fragments) {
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
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Cost{"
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
      if (o instanceof JobDetailQuery.Cost) {
        JobDetailQuery.Cost that = (JobDetailQuery.Cost) o;
        // Equality requires the same __typename and equal CostFields.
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

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.Cost> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public JobDetailQuery.Cost map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Runs once per cost element, on that element's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new JobDetailQuery.Cost(__typename, fragments);
      }
    }

    public static class Fragments {
      /**
       * Holds the CostFields object for one cost element.
       */
      final CostFields costFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(CostFields costFields) {
        this.costFields = Utils.checkNotNull(costFields, "costFields == null");
      }

      public CostFields costFields() {
        return this.costFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(costFields.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "costFields=" + costFields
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
          return this.costFields.equals(that.costFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= costFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final CostFields.Mapper costFieldsFieldMapper = new CostFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final CostFields costFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CostFields>() {
            @Override
            public CostFields read(ResponseReader reader) {
              return costFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(costFields);
        }
      }
    }
  }

  /**
   * The element type of Job.skillRequirements. It is selected with plain fields and no fragment,
   * so it reads skillId and title directly and has no Fragments holder.
   */
  public static class SkillRequirement {
    /**
     * Three entries, read and written by index. Only __typename is required, and both skillId and
     * title may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("skillId", "skillId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String skillId;

    final String title;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SkillRequirement(String __typename, String skillId, String title) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.skillId = skillId;
      this.title = title;
    }

    public String __typename() {
      return this.__typename;
    }

    public String skillId() {
      return this.skillId;
    }

    public String title() {
      return this.title;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // skillId and title are written as plain strings, and a null one is written as null.
          writer.writeString($responseFields[1], skillId);
          writer.writeString($responseFields[2], title);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SkillRequirement{"
          + "__typename=" + __typename + ", "
          + "skillId=" + skillId + ", "
          + "title=" + title
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JobDetailQuery.SkillRequirement) {
        JobDetailQuery.SkillRequirement that = (JobDetailQuery.SkillRequirement) o;
        // skillId and title are compared null-safely, so two elements that both lack a title can
        // still be equal.
        return this.__typename.equals(that.__typename)
          && ((this.skillId == null) ? (that.skillId == null) : this.skillId.equals(that.skillId))
          && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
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
        // Example: with skillId and title both null, h = ((1000003 ^ t) * 1000003) * 1000003,
        // because each null XORs in 0.
        h ^= (skillId == null) ? 0 : skillId.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JobDetailQuery.SkillRequirement> {
      @Override
      public JobDetailQuery.SkillRequirement map(ResponseReader reader) {
        // Reads follow index order 0, 1, 2, and a null __typename then fails the constructor
        // check.
        final String __typename = reader.readString($responseFields[0]);
        final String skillId = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        return new JobDetailQuery.SkillRequirement(__typename, skillId, title);
      }
    }
  }
}
