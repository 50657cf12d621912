/*
 * Sends the DoJobRequest GraphQL mutation, which takes seven variables of which only propertyId is
 * required, and maps its large reply into immutable value objects. Callers assemble it through
 * Builder, whose optional values start as Input.absent(); the constructor packs them into
 * Variables, which both exposes an ordered valueMap and writes the defined values through an
 * InputFieldMarshaller when the request body is composed. Replies flow through
 * SimpleOperationResponseParser into Data.Mapper and then DoJobRequest.Mapper, which holds one
 * mapper per nested type and reuses it for each element of a list. Every nested type except
 * SkillRequirement carries __typename plus a Fragments holder that reads and writes one fragment
 * class on the same response object, and Property also carries a Details object built the same
 * way.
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
import com.calravan.api.graphql.fragment.BookingFields;
import com.calravan.api.graphql.fragment.ChecklistFields;
import com.calravan.api.graphql.fragment.CleanerFields;
import com.calravan.api.graphql.fragment.JobFields;
import com.calravan.api.graphql.fragment.ProblemFields;
import com.calravan.api.graphql.fragment.ProgressSummaryFields;
import com.calravan.api.graphql.fragment.PropertyDetailFields;
import com.calravan.api.graphql.fragment.PropertyFields;
import com.calravan.api.graphql.fragment.SenderFields;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.JobStatus;
import com.calravan.api.graphql.type.SkillsRequirementInput;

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
 * The third type parameter is the nested Variables class, so variables() returns the typed holder;
 * wrapData returns its argument, which makes the request and response data types the same.
 */
public final class DoJobRequestMutation implements Mutation<DoJobRequestMutation.Data, DoJobRequestMutation.Data, DoJobRequestMutation.Variables> {
  /**
   * Opaque identifier returned by operationId() and supplied with the operation to the request
   * composer, which may include or omit QUERY_DOCUMENT alongside it.
   */
  public static final String OPERATION_ID = "855e8ddeeef162aa76fc4c63af854f439552fb95f5078c4469c86b8e8071e894";

  /**
   * The operation declares seven variables and only $propertyId is non-null (ID!), which is why
   * propertyId is a plain String everywhere in this class while the rest are Input wrappers. Each
   * nested object spreads one named fragment, those fragments pull in further ones such as
   * userFields, stepFields and taskFields, and every fragment spread anywhere in the text is
   * defined within this same string.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DoJobRequest($title: String, $propertyId: ID!, $checklistIds: [String], $startDate: DateTime, $calendarEventId: String, $skills: [SkillsRequirementInput], $languageCode: String) {\n"
        + "  DoJobRequest(title: $title, propertyId: $propertyId, checklistIds: $checklistIds, startDate: $startDate, calendarEventId: $calendarEventId, skills: $skills, languageCode: $languageCode) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    status\n"
        + "    lastUpdatedAt\n"
        + "    failedMutations\n"
        + "    successfulMutations\n"
        + "    permittedFeatures\n"
        + "    backwardCompatibility {\n"
        + "      __typename\n"
        + "      ...backwardCompatibility\n"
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
        + "    skillRequirements {\n"
        + "      __typename\n"
        + "      skillId\n"
        + "      title\n"
        + "    }\n"
        + "  }\n"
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
   * One shared instance whose name matches the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DoJobRequest";
    }
  };

  private final DoJobRequestMutation.Variables variables;

  /**
   * Every argument must be a non-null wrapper even when the value inside is null; an optional that
   * should not be sent is passed as Input.absent(), never as null, and each check below throws a
   * NullPointerException naming the offending parameter.
   */
  public DoJobRequestMutation(Input<String> title, String propertyId, Input<List<String>> checklistIds, Input<Date> startDate, Input<String> calendarEventId, Input<List<SkillsRequirementInput>> skills, Input<String> languageCode) {
    Utils.checkNotNull(title, "title == null");
    Utils.checkNotNull(propertyId, "propertyId == null");
    Utils.checkNotNull(checklistIds, "checklistIds == null");
    Utils.checkNotNull(startDate, "startDate == null");
    Utils.checkNotNull(calendarEventId, "calendarEventId == null");
    Utils.checkNotNull(skills, "skills == null");
    Utils.checkNotNull(languageCode, "languageCode == null");
    // Variables keeps these references as given and fills its value map in its own constructor, so
    // this is the only place the map is built.
    variables = new DoJobRequestMutation.Variables(title, propertyId, checklistIds, startDate, calendarEventId, skills, languageCode);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DoJobRequestMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DoJobRequestMutation.Data> responseFieldMapper() {
    // A new Data.Mapper per call; it and the mappers it creates hold only field tables and child
    // mappers, no state from an earlier parse.
    return new DoJobRequestMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DoJobRequestMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DoJobRequestMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in a fresh okio Buffer and defers to the BufferedSource overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DoJobRequestMutation.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT; the reply includes the custom scalars ID and DATETIME (id
    // and lastUpdatedAt), so how they are decoded here depends on what the default adapters
    // support, and the two-argument overload accepts other adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DoJobRequestMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults autoPersistQueries to false and withQueryDocument to true, so the body carries the
    // full query text together with the variables written by Variables.marshaller().
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the caller's flags straight through; the no-flag overloads above are this call with
    // false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public DoJobRequestMutation.Data wrapData(final DoJobRequestMutation.Data data) {
    // Returns the parsed data unchanged, since the response data type is Data itself.
    return data;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Holds the seven values twice: as typed fields behind the accessors, and as a name-to-value map
   * that leaves out every optional whose Input is not defined.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> title;

    private final String propertyId;

    private final Input<List<String>> checklistIds;

    private final Input<Date> startDate;

    private final Input<String> calendarEventId;

    private final Input<List<SkillsRequirementInput>> skills;

    private final Input<String> languageCode;

    /**
     * LinkedHashMap keeps the order of the puts in the constructor; transient keeps the map out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so instances come from the mutation's constructor, which has already
     * rejected null wrappers and a null propertyId.
     */
    Variables(Input<String> title, String propertyId, Input<List<String>> checklistIds, Input<Date> startDate, Input<String> calendarEventId, Input<List<SkillsRequirementInput>> skills, Input<String> languageCode) {
      this.title = title;
      this.propertyId = propertyId;
      this.checklistIds = checklistIds;
      this.startDate = startDate;
      this.calendarEventId = calendarEventId;
      this.skills = skills;
      this.languageCode = languageCode;
      // Only defined inputs become map entries. For example a builder given propertyId "p1" and
      // title(null) yields {title=null, propertyId=p1}: fromNullable marks title defined even for
      // null, while the untouched optionals stay absent and leave no key.
      if (title.defined) {
        this.valueMap.put("title", title.value);
      }
      // propertyId is put unconditionally because it is required; the checks before construction
      // make sure it holds a value.
      this.valueMap.put("propertyId", propertyId);
      if (checklistIds.defined) {
        this.valueMap.put("checklistIds", checklistIds.value);
      }
      if (startDate.defined) {
        this.valueMap.put("startDate", startDate.value);
      }
      if (calendarEventId.defined) {
        this.valueMap.put("calendarEventId", calendarEventId.value);
      }
      if (skills.defined) {
        this.valueMap.put("skills", skills.value);
      }
      if (languageCode.defined) {
        this.valueMap.put("languageCode", languageCode.value);
      }
    }

    public Input<String> title() {
      return title;
    }

    public String propertyId() {
      return propertyId;
    }

    public Input<List<String>> checklistIds() {
      return checklistIds;
    }

    public Input<Date> startDate() {
      return startDate;
    }

    public Input<String> calendarEventId() {
      return calendarEventId;
    }

    public Input<List<SkillsRequirementInput>> skills() {
      return skills;
    }

    public Input<String> languageCode() {
      return languageCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the internal map; callers can read it, and it reflects the
      // map, but cannot add or remove keys.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same defined variables as valueMap and in the same order, but with type
      // information: propertyId and startDate go through custom scalar writers, the others as
      // strings or lists.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A title that was never set is left out of the body entirely, while a defined null
          // title is written as an explicit null.
          if (title.defined) {
            writer.writeString("title", title.value);
          }
          // propertyId is always written, through the adapter that the scalar adapters in use hold
          // for the ID custom type.
          writer.writeCustom("propertyId", CustomType.ID, propertyId);
          if (checklistIds.defined) {
            // A defined list that is null is written as an explicit null by passing a null
            // ListWriter; a non-null list is streamed element by element through the anonymous
            // ListWriter.
            writer.writeList("checklistIds", checklistIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                // Reads checklistIds.value when the body is marshalled, not when Variables was
                // built, and writes each element as a string.
                for (String $item : checklistIds.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
          if (startDate.defined) {
            // Written as the DATETIME custom scalar, so the Date is encoded by whatever adapter
            // the composer's ScalarTypeAdapters holds for that type.
            writer.writeCustom("startDate", CustomType.DATETIME, startDate.value);
          }
          if (calendarEventId.defined) {
            writer.writeString("calendarEventId", calendarEventId.value);
          }
          if (skills.defined) {
            // Same null rule as checklistIds: a defined null list becomes an explicit null,
            // otherwise each element is written in turn.
            writer.writeList("skills", skills.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                for (SkillsRequirementInput $item : skills.value) {
                  // Each input object writes its own fields through its marshaller; a null element
                  // is written as a null object rather than skipped.
                  listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                }
              }
            } : null);
          }
          if (languageCode.defined) {
            writer.writeString("languageCode", languageCode.value);
          }
        }
      };
    }
  }

  /**
   * Collects the variables before building; optionals start as Input.absent(), so one that is
   * never set is omitted from both valueMap and the request body.
   */
  public static final class Builder {
    /**
     * absent() is an undefined input, which is what keeps an untouched field out of the body.
     */
    private Input<String> title = Input.absent();

    /**
     * Has no default; build() rejects the builder while this is still null.
     */
    private String propertyId;

    private Input<List<String>> checklistIds = Input.absent();

    private Input<Date> startDate = Input.absent();

    private Input<String> calendarEventId = Input.absent();

    private Input<List<SkillsRequirementInput>> skills = Input.absent();

    private Input<String> languageCode = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the value defined even when it is null, so title(null) sends an explicit
     * null rather than omitting the variable; titleInput(Input.absent()) leaves it out again.
     */
    public Builder title(String title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    /**
     * Stored as given; a null is rejected only later, when build() runs.
     */
    public Builder propertyId(String propertyId) {
      this.propertyId = propertyId;
      return this;
    }

    /**
     * The list reference is stored, not copied, and is read again when the body is marshalled.
     */
    public Builder checklistIds(List<String> checklistIds) {
      this.checklistIds = Input.fromNullable(checklistIds);
      return this;
    }

    /**
     * As with the other plain setters, a null Date becomes a defined input holding null.
     */
    public Builder startDate(Date startDate) {
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder calendarEventId(String calendarEventId) {
      this.calendarEventId = Input.fromNullable(calendarEventId);
      return this;
    }

    public Builder skills(List<SkillsRequirementInput> skills) {
      this.skills = Input.fromNullable(skills);
      return this;
    }

    public Builder languageCode(String languageCode) {
      this.languageCode = Input.fromNullable(languageCode);
      return this;
    }

    /**
     * Takes a ready Input so a caller can choose between absent and an explicit null; only a null
     * wrapper is rejected, with the message "title == null".
     */
    public Builder titleInput(Input<String> title) {
      this.title = Utils.checkNotNull(title, "title == null");
      return this;
    }

    public Builder checklistIdsInput(Input<List<String>> checklistIds) {
      this.checklistIds = Utils.checkNotNull(checklistIds, "checklistIds == null");
      return this;
    }

    public Builder startDateInput(Input<Date> startDate) {
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    public Builder calendarEventIdInput(Input<String> calendarEventId) {
      this.calendarEventId = Utils.checkNotNull(calendarEventId, "calendarEventId == null");
      return this;
    }

    /**
     * The wrapper must be non-null but its value may be null; passing Input.absent() drops skills
     * from the body.
     */
    public Builder skillsInput(Input<List<SkillsRequirementInput>> skills) {
      this.skills = Utils.checkNotNull(skills, "skills == null");
      return this;
    }

    public Builder languageCodeInput(Input<String> languageCode) {
      this.languageCode = Utils.checkNotNull(languageCode, "languageCode == null");
      return this;
    }

    /**
     * Checks the one required variable with the message "propertyId == null"; the mutation's
     * constructor then repeats the checks on all wrappers, which the builder's defaults already
     * satisfy.
     */
    public DoJobRequestMutation build() {
      Utils.checkNotNull(propertyId, "propertyId == null");
      return new DoJobRequestMutation(title, propertyId, checklistIds, startDate, calendarEventId, skills, languageCode);
    }
  }

  /**
   * Top-level reply holding the single DoJobRequest field, which may be null when the server
   * returns none.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map says that each of the seven field arguments is taken from the operation
     * variable of the same name, letting the library resolve argument values from variables(); the
     * 7 passed to the builder is the number of entries. The true argument marks the field
     * optional, so Data accepts a null child.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("DoJobRequest", "DoJobRequest", new UnmodifiableMapBuilder<String, Object>(7)
          .put("title", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "title")
          .build())
          .put("propertyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "propertyId")
          .build())
          .put("checklistIds", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "checklistIds")
          .build())
          .put("startDate", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "startDate")
          .build())
          .put("calendarEventId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "calendarEventId")
          .build())
          .put("skills", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "skills")
          .build())
          .put("languageCode", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "languageCode")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Named after the response field, so its capitalised name matches the key in the reply rather
     * than Java field style.
     */
    final DoJobRequestMutation.DoJobRequest DoJobRequest;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DoJobRequestMutation.DoJobRequest DoJobRequest) {
      this.DoJobRequest = DoJobRequest;
    }

    public DoJobRequestMutation.DoJobRequest DoJobRequest() {
      return this.DoJobRequest;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null DoJobRequest is written as a null object.
          writer.writeObject($responseFields[0], DoJobRequest != null ? DoJobRequest.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once and cached; it calls DoJobRequest.toString(), so the first call prints the
      // whole reply tree.
      if ($toString == null) {
        $toString = "Data{"
          + "DoJobRequest=" + DoJobRequest
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DoJobRequestMutation.Data) {
        DoJobRequestMutation.Data that = (DoJobRequestMutation.Data) o;
        return ((this.DoJobRequest == null) ? (that.DoJobRequest == null) : this.DoJobRequest.equals(that.DoJobRequest));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null DoJobRequest the hash is 1 × 1000003 ^ 0 = 1000003; otherwise the child's own
      // memoized hash is folded in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (DoJobRequest == null) ? 0 : DoJobRequest.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for the one nested object it reads.
       */
      final DoJobRequestMutation.DoJobRequest.Mapper doJobRequestFieldMapper = new DoJobRequestMutation.DoJobRequest.Mapper();

      @Override
      public DoJobRequestMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader hands the reader, positioned on the DoJobRequest object, to
        // the nested mapper.
        final DoJobRequestMutation.DoJobRequest DoJobRequest = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DoJobRequestMutation.DoJobRequest>() {
          @Override
          public DoJobRequestMutation.DoJobRequest read(ResponseReader reader) {
            return doJobRequestFieldMapper.map(reader);
          }
        });
        return new DoJobRequestMutation.Data(DoJobRequest);
      }
    }
  }

  /**
   * Immutable view of the mutation result: scalars, string lists, single nested objects and lists
   * of nested objects, all optional except __typename.
   */
  public static class DoJobRequest {
    /**
     * The marshaller and mapper address these entries by position, 0 to 16, and the constructor
     * takes the values in the same order, so an entry added or moved here must be matched in all
     * three. id uses the ID custom type and lastUpdatedAt DATETIME, while status is read as a
     * plain string and converted afterwards.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("lastUpdatedAt", "lastUpdatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("failedMutations", "failedMutations", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("successfulMutations", "successfulMutations", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("permittedFeatures", "permittedFeatures", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("backwardCompatibility", "backwardCompatibility", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("job", "job", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("booking", "booking", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("checklists", "checklists", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("progress", "progress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("cleaners", "cleaners", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("problems", "problems", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("property", "property", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("skillRequirements", "skillRequirements", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    /**
     * Kept as the JobStatus enum; it is converted from and back to a string only at the reader and
     * writer.
     */
    final JobStatus status;

    /**
     * Decoded from the DATETIME scalar by the adapters given to parse.
     */
    final Date lastUpdatedAt;

    final List<String> failedMutations;

    final List<String> successfulMutations;

    final List<String> permittedFeatures;

    final DoJobRequestMutation.BackwardCompatibility backwardCompatibility;

    final DoJobRequestMutation.Job job;

    final DoJobRequestMutation.Booking booking;

    final List<DoJobRequestMutation.Checklist> checklists;

    final DoJobRequestMutation.Progress progress;

    final List<DoJobRequestMutation.Cleaner> cleaners;

    final List<DoJobRequestMutation.Problem> problems;

    final DoJobRequestMutation.Property property;

    final DoJobRequestMutation.Sender sender;

    final List<DoJobRequestMutation.SkillRequirement> skillRequirements;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DoJobRequest(String __typename, String id, JobStatus status, Date lastUpdatedAt, List<String> failedMutations, List<String> successfulMutations, List<String> permittedFeatures, DoJobRequestMutation.BackwardCompatibility backwardCompatibility, DoJobRequestMutation.Job job, DoJobRequestMutation.Booking booking, List<DoJobRequestMutation.Checklist> checklists, DoJobRequestMutation.Progress progress, List<DoJobRequestMutation.Cleaner> cleaners, List<DoJobRequestMutation.Problem> problems, DoJobRequestMutation.Property property, DoJobRequestMutation.Sender sender, List<DoJobRequestMutation.SkillRequirement> skillRequirements) {
      // Only __typename is required; every other argument, including each list, may be null and is
      // stored as given.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored as a String even though the reply field is the ID custom type.
      this.id = id;
      this.status = status;
      this.lastUpdatedAt = lastUpdatedAt;
      this.failedMutations = failedMutations;
      this.successfulMutations = successfulMutations;
      this.permittedFeatures = permittedFeatures;
      this.backwardCompatibility = backwardCompatibility;
      this.job = job;
      this.booking = booking;
      this.checklists = checklists;
      this.progress = progress;
      this.cleaners = cleaners;
      this.problems = problems;
      this.property = property;
      this.sender = sender;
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

    public List<String> permittedFeatures() {
      return this.permittedFeatures;
    }

    public DoJobRequestMutation.BackwardCompatibility backwardCompatibility() {
      return this.backwardCompatibility;
    }

    public DoJobRequestMutation.Job job() {
      return this.job;
    }

    public DoJobRequestMutation.Booking booking() {
      return this.booking;
    }

    public List<DoJobRequestMutation.Checklist> checklists() {
      return this.checklists;
    }

    public DoJobRequestMutation.Progress progress() {
      return this.progress;
    }

    public List<DoJobRequestMutation.Cleaner> cleaners() {
      return this.cleaners;
    }

    public List<DoJobRequestMutation.Problem> problems() {
      return this.problems;
    }

    public DoJobRequestMutation.Property property() {
      return this.property;
    }

    public DoJobRequestMutation.Sender sender() {
      return this.sender;
    }

    public List<DoJobRequestMutation.SkillRequirement> skillRequirements() {
      return this.skillRequirements;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField; entry 1 was built with
          // forCustomType, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // The enum is turned back into a string through rawValue(); a null status stays null.
          writer.writeString($responseFields[2], status != null ? status.rawValue() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], lastUpdatedAt);
          // The three string lists share one pattern: the writer passes the list back to the
          // ListWriter, which writes each element as a string.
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
          writer.writeList($responseFields[6], permittedFeatures, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          // Single nested objects are written through their own marshallers, or as null objects
          // when absent.
          writer.writeObject($responseFields[7], backwardCompatibility != null ? backwardCompatibility.marshaller() : null);
          writer.writeObject($responseFields[8], job != null ? job.marshaller() : null);
          writer.writeObject($responseFields[9], booking != null ? booking.marshaller() : null);
          writer.writeList($responseFields[10], checklists, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // Each element is cast to Checklist and writes its __typename and fragment fields
                // through its own marshaller.
                listItemWriter.writeObject(((DoJobRequestMutation.Checklist) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[11], progress != null ? progress.marshaller() : null);
          writer.writeList($responseFields[12], cleaners, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((DoJobRequestMutation.Cleaner) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[13], problems, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((DoJobRequestMutation.Problem) item).marshaller());
              }
            }
          });
          writer.writeObject($responseFields[14], property != null ? property.marshaller() : null);
          writer.writeObject($responseFields[15], sender != null ? sender.marshaller() : null);
          // Elements here carry plain fields rather than a fragment, so their marshaller writes
          // __typename, skillId and title directly.
          writer.writeList($responseFields[16], skillRequirements, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((DoJobRequestMutation.SkillRequirement) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and cached; it concatenates the toString of each nested value and list, so
        // the first call walks the whole reply tree.
        $toString = "DoJobRequest{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "status=" + status + ", "
          + "lastUpdatedAt=" + lastUpdatedAt + ", "
          + "failedMutations=" + failedMutations + ", "
          + "successfulMutations=" + successfulMutations + ", "
          + "permittedFeatures=" + permittedFeatures + ", "
          + "backwardCompatibility=" + backwardCompatibility + ", "
          + "job=" + job + ", "
          + "booking=" + booking + ", "
          + "checklists=" + checklists + ", "
          + "progress=" + progress + ", "
          + "cleaners=" + cleaners + ", "
          + "problems=" + problems + ", "
          + "property=" + property + ", "
          + "sender=" + sender + ", "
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
      if (o instanceof DoJobRequestMutation.DoJobRequest) {
        DoJobRequestMutation.DoJobRequest that = (DoJobRequestMutation.DoJobRequest) o;
        // Compares all seventeen fields. __typename is compared directly because the constructor
        // guarantees it, and every other field uses a null-safe test, so two nulls are equal;
        // lists compare element by element in order.
        return this.__typename.equals(that.__typename)
          && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
          && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
          && ((this.lastUpdatedAt == null) ? (that.lastUpdatedAt == null) : this.lastUpdatedAt.equals(that.lastUpdatedAt))
          && ((this.failedMutations == null) ? (that.failedMutations == null) : this.failedMutations.equals(that.failedMutations))
          && ((this.successfulMutations == null) ? (that.successfulMutations == null) : this.successfulMutations.equals(that.successfulMutations))
          && ((this.permittedFeatures == null) ? (that.permittedFeatures == null) : this.permittedFeatures.equals(that.permittedFeatures))
          && ((this.backwardCompatibility == null) ? (that.backwardCompatibility == null) : this.backwardCompatibility.equals(that.backwardCompatibility))
          && ((this.job == null) ? (that.job == null) : this.job.equals(that.job))
          && ((this.booking == null) ? (that.booking == null) : this.booking.equals(that.booking))
          && ((this.checklists == null) ? (that.checklists == null) : this.checklists.equals(that.checklists))
          && ((this.progress == null) ? (that.progress == null) : this.progress.equals(that.progress))
          && ((this.cleaners == null) ? (that.cleaners == null) : this.cleaners.equals(that.cleaners))
          && ((this.problems == null) ? (that.problems == null) : this.problems.equals(that.problems))
          && ((this.property == null) ? (that.property == null) : this.property.equals(that.property))
          && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
          && ((this.skillRequirements == null) ? (that.skillRequirements == null) : this.skillRequirements.equals(that.skillRequirements));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds the seventeen fields in declaration order, multiplying by 1000003 before each XOR,
        // with nulls adding 0. Lists contribute List.hashCode, which depends on element order, so
        // the same elements in another order usually hash differently.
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
        h ^= (permittedFeatures == null) ? 0 : permittedFeatures.hashCode();
        h *= 1000003;
        h ^= (backwardCompatibility == null) ? 0 : backwardCompatibility.hashCode();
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
        h ^= (skillRequirements == null) ? 0 : skillRequirements.hashCode();
        $hashCode = h;
        // Set after $hashCode so that a thread seeing true through this volatile field also sees
        // the stored value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.DoJobRequest> {
      /**
       * One mapper per nested type, created with this mapper and reused for every object and list
       * element it reads.
       */
      final DoJobRequestMutation.BackwardCompatibility.Mapper backwardCompatibilityFieldMapper = new DoJobRequestMutation.BackwardCompatibility.Mapper();

      final DoJobRequestMutation.Job.Mapper jobFieldMapper = new DoJobRequestMutation.Job.Mapper();

      final DoJobRequestMutation.Booking.Mapper bookingFieldMapper = new DoJobRequestMutation.Booking.Mapper();

      final DoJobRequestMutation.Checklist.Mapper checklistFieldMapper = new DoJobRequestMutation.Checklist.Mapper();

      final DoJobRequestMutation.Progress.Mapper progressFieldMapper = new DoJobRequestMutation.Progress.Mapper();

      final DoJobRequestMutation.Cleaner.Mapper cleanerFieldMapper = new DoJobRequestMutation.Cleaner.Mapper();

      final DoJobRequestMutation.Problem.Mapper problemFieldMapper = new DoJobRequestMutation.Problem.Mapper();

      final DoJobRequestMutation.Property.Mapper propertyFieldMapper = new DoJobRequestMutation.Property.Mapper();

      final DoJobRequestMutation.Sender.Mapper senderFieldMapper = new DoJobRequestMutation.Sender.Mapper();

      final DoJobRequestMutation.SkillRequirement.Mapper skillRequirementFieldMapper = new DoJobRequestMutation.SkillRequirement.Mapper();

      @Override
      public DoJobRequestMutation.DoJobRequest map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the ID custom scalar and assigns it as a String; the cast selects the
        // CustomTypeField overload.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String statusStr = reader.readString($responseFields[2]);
        final JobStatus status;
        // A missing status stays null instead of being passed to safeValueOf.
        if (statusStr != null) {
          status = JobStatus.safeValueOf(statusStr);
        } else {
          status = null;
        }
        // The DATETIME value is decoded by the scalar adapters given to parse and assigned as a
        // Date.
        final Date lastUpdatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each string list uses a ListReader that reads one string per element.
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
        final List<String> permittedFeatures = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        // Single objects are read through an ObjectReader that forwards the positioned reader to
        // the matching child mapper.
        final DoJobRequestMutation.BackwardCompatibility backwardCompatibility = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<DoJobRequestMutation.BackwardCompatibility>() {
          @Override
          public DoJobRequestMutation.BackwardCompatibility read(ResponseReader reader) {
            return backwardCompatibilityFieldMapper.map(reader);
          }
        });
        final DoJobRequestMutation.Job job = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<DoJobRequestMutation.Job>() {
          @Override
          public DoJobRequestMutation.Job read(ResponseReader reader) {
            return jobFieldMapper.map(reader);
          }
        });
        final DoJobRequestMutation.Booking booking = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<DoJobRequestMutation.Booking>() {
          @Override
          public DoJobRequestMutation.Booking read(ResponseReader reader) {
            return bookingFieldMapper.map(reader);
          }
        });
        // For a list of objects, the ListReader reads each element as an object and hands its
        // reader to the shared checklist mapper, so every element is built by the same
        // Checklist.Mapper.
        final List<DoJobRequestMutation.Checklist> checklists = reader.readList($responseFields[10], new ResponseReader.ListReader<DoJobRequestMutation.Checklist>() {
          @Override
          public DoJobRequestMutation.Checklist read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DoJobRequestMutation.Checklist>() {
              @Override
              public DoJobRequestMutation.Checklist read(ResponseReader reader) {
                return checklistFieldMapper.map(reader);
              }
            });
          }
        });
        final DoJobRequestMutation.Progress progress = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<DoJobRequestMutation.Progress>() {
          @Override
          public DoJobRequestMutation.Progress read(ResponseReader reader) {
            return progressFieldMapper.map(reader);
          }
        });
        final List<DoJobRequestMutation.Cleaner> cleaners = reader.readList($responseFields[12], new ResponseReader.ListReader<DoJobRequestMutation.Cleaner>() {
          @Override
          public DoJobRequestMutation.Cleaner read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DoJobRequestMutation.Cleaner>() {
              @Override
              public DoJobRequestMutation.Cleaner read(ResponseReader reader) {
                return cleanerFieldMapper.map(reader);
              }
            });
          }
        });
        final List<DoJobRequestMutation.Problem> problems = reader.readList($responseFields[13], new ResponseReader.ListReader<DoJobRequestMutation.Problem>() {
          @Override
          public DoJobRequestMutation.Problem read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DoJobRequestMutation.Problem>() {
              @Override
              public DoJobRequestMutation.Problem read(ResponseReader reader) {
                return problemFieldMapper.map(reader);
              }
            });
          }
        });
        final DoJobRequestMutation.Property property = reader.readObject($responseFields[14], new ResponseReader.ObjectReader<DoJobRequestMutation.Property>() {
          @Override
          public DoJobRequestMutation.Property read(ResponseReader reader) {
            return propertyFieldMapper.map(reader);
          }
        });
        final DoJobRequestMutation.Sender sender = reader.readObject($responseFields[15], new ResponseReader.ObjectReader<DoJobRequestMutation.Sender>() {
          @Override
          public DoJobRequestMutation.Sender read(ResponseReader reader) {
            return senderFieldMapper.map(reader);
          }
        });
        final List<DoJobRequestMutation.SkillRequirement> skillRequirements = reader.readList($responseFields[16], new ResponseReader.ListReader<DoJobRequestMutation.SkillRequirement>() {
          @Override
          public DoJobRequestMutation.SkillRequirement read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DoJobRequestMutation.SkillRequirement>() {
              @Override
              public DoJobRequestMutation.SkillRequirement read(ResponseReader reader) {
                return skillRequirementFieldMapper.map(reader);
              }
            });
          }
        });
        // Arguments follow the constructor's parameter order, which is also the order of
        // $responseFields.
        return new DoJobRequestMutation.DoJobRequest(__typename, id, status, lastUpdatedAt, failedMutations, successfulMutations, permittedFeatures, backwardCompatibility, job, booking, checklists, progress, cleaners, problems, property, sender, skillRequirements);
      }
    }
  }

  /**
   * Wraps the backwardCompatibility object: __typename read directly, plus a Fragments holder with
   * the fields the same-named fragment selects, jobRequestId in the query text.
   */
  public static class BackwardCompatibility {
    /**
     * Entry 0 describes the required __typename (false means not optional); the fragment's own
     * fields are described inside the fragment class.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Holds the fragment value; private with an accessor, unlike __typename.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public BackwardCompatibility(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Guards direct construction with the message "fragments == null"; Fragments.Mapper itself
      // returns a Fragments instance or throws first.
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
          // The fragment writes into the same writer, so its fields land beside __typename in one
          // object instead of in a nested one.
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
      if (o instanceof DoJobRequestMutation.BackwardCompatibility) {
        DoJobRequestMutation.BackwardCompatibility that = (DoJobRequestMutation.BackwardCompatibility) o;
        // __typename and fragments are both non-null by construction, so they are compared without
        // null checks.
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Two fields, both non-null: h = ((1000003 ^ typenameHash) × 1000003) ^ fragmentsHash,
        // wrapping on overflow.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.BackwardCompatibility> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.BackwardCompatibility map(ResponseReader reader) {
        // Reads __typename before handing the same reader to the fragment mapper.
        final String __typename = reader.readString($responseFields[0]);
        // Fragments.Mapper receives the same reader, so the fragment fields are read from this
        // object rather than from a child field.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.BackwardCompatibility(__typename, fragments);
      }
    }

    /**
     * Groups the fragment values spread into this object; the fragment class is written with its
     * full package name because this enclosing class has the same simple name.
     */
    public static class Fragments {
      final com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility) {
        // Required; a null fragment value fails here, which fails mapping of the whole reply.
        this.backwardCompatibility = Utils.checkNotNull(backwardCompatibility, "backwardCompatibility == null");
      }

      public com.calravan.api.graphql.fragment.BackwardCompatibility backwardCompatibility() {
        return this.backwardCompatibility;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the object currently being written.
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
          // Delegates to the fragment class's equals, so equality depends on how that class
          // compares its fields.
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
         * forFragment with no conditions, so the fragment is read from the current object
         * unconditionally.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once per mapper and reused for each object read.
         */
        final com.calravan.api.graphql.fragment.BackwardCompatibility.Mapper backwardCompatibilityFieldMapper = new com.calravan.api.graphql.fragment.BackwardCompatibility.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment calls back with the reader on the current object; the result goes to the
          // Fragments constructor, which rejects null.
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
   * Wraps the job object; its data lives in JobFields, which the query text fills with ids,
   * timing, counts, pricing, flags and a stripePaymentDetails object.
   */
  public static class Job {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * All job data is reached through fragments().jobFields(); this class itself stores only
     * __typename.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Job(String __typename, Fragments fragments) {
      // Both values are required and checked; an absent job is represented by a null Job in
      // DoJobRequest, never by a Job with null parts.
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
          // Written after __typename through the same writer, so the fragment fields appear in the
          // same object.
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
      if (o instanceof DoJobRequestMutation.Job) {
        DoJobRequestMutation.Job that = (DoJobRequestMutation.Job) o;
        // Two Job values are equal when their type names match and their JobFields compare equal.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Job> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Job map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the fragment fields from the same object the reader points at.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Job(__typename, fragments);
      }
    }

    /**
     * Holds the single JobFields value spread into this object.
     */
    public static class Fragments {
      final JobFields jobFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(JobFields jobFields) {
        // A null JobFields throws with the message "jobFields == null".
        this.jobFields = Utils.checkNotNull(jobFields, "jobFields == null");
      }

      public JobFields jobFields() {
        return this.jobFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // JobFields writes its own fields, including the nested payment object, into the
            // current object.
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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * One JobFields mapper per Fragments.Mapper, reused for every job read.
         */
        final JobFields.Mapper jobFieldsFieldMapper = new JobFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The callback receives the reader on the job object and lets JobFields.Mapper build the
          // value.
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
   * Wraps the booking object; BookingFields holds title, guest and date fields, numberOfGuests,
   * partner and bedConfigurations as the query text selects them.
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
      // Rejects a null __typename or Fragments; only the Booking itself may be null, in
      // DoJobRequest.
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
          // __typename first, then the BookingFields values written into the same object.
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
      if (o instanceof DoJobRequestMutation.Booking) {
        DoJobRequestMutation.Booking that = (DoJobRequestMutation.Booking) o;
        // Equality rests on the type name and on BookingFields.equals.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Booking> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Booking map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader serves the fragment mapper, so BookingFields is read from the booking
        // object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Booking(__typename, fragments);
      }
    }

    /**
     * Holds the single BookingFields value.
     */
    public static class Fragments {
      final BookingFields bookingFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(BookingFields bookingFields) {
        // A null BookingFields throws with the message "bookingFields == null".
        this.bookingFields = Utils.checkNotNull(bookingFields, "bookingFields == null");
      }

      public BookingFields bookingFields() {
        return this.bookingFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Merges the booking fragment's fields into the object being written.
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
          // Delegates to BookingFields.equals.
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

        final BookingFields.Mapper bookingFieldsFieldMapper = new BookingFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Builds BookingFields from the current object; a null result is rejected by the
          // Fragments constructor.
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
   * Type of each element of the checklists list; ChecklistFields holds counts, verificationPhotos
   * and steps, and the steps nest tasks through further fragments.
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
      // Both checks run for each list element, so one element missing its type name fails mapping
      // of the whole list.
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
          // Called once per list element by DoJobRequest's ListWriter.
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
      if (o instanceof DoJobRequestMutation.Checklist) {
        DoJobRequestMutation.Checklist that = (DoJobRequestMutation.Checklist) o;
        // List equality in DoJobRequest calls this once per position, comparing type name and
        // ChecklistFields.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Checklist> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Checklist map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The shared checklistFieldMapper in DoJobRequest.Mapper calls this once per element, each
        // time with that element's reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Checklist(__typename, fragments);
      }
    }

    /**
     * Holds the single ChecklistFields value of one list element.
     */
    public static class Fragments {
      final ChecklistFields checklistFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ChecklistFields checklistFields) {
        // A null ChecklistFields throws with the message "checklistFields == null".
        this.checklistFields = Utils.checkNotNull(checklistFields, "checklistFields == null");
      }

      public ChecklistFields checklistFields() {
        return this.checklistFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // ChecklistFields writes its own nested lists of photos and steps.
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
          // Delegates to ChecklistFields.equals, which covers the nested steps and tasks.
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
          // Reads ChecklistFields from the element object the reader points at.
          final ChecklistFields checklistFields = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ChecklistFields>() {
            @Override
            public ChecklistFields read(ResponseReader reader) {
              return checklistFieldsFieldMapper.map(reader);
            }
          });
          return new Fragments(checklistFields);
        }
      }
    }
  }

  /**
   * Wraps the progress object; ProgressSummaryFields carries actual start and end times, start and
   * end locations, counts and totals.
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
      // Both values are required, so a present progress object must include its fragment fields.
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
          // The fragment's location objects are written by ProgressSummaryFields, not here.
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
      if (o instanceof DoJobRequestMutation.Progress) {
        DoJobRequestMutation.Progress that = (DoJobRequestMutation.Progress) o;
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on first call and memoized; Progress is immutable, so the stored hash stays
      // valid.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Progress> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Progress map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment mapper reads from the same progress object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Progress(__typename, fragments);
      }
    }

    /**
     * Holds the single ProgressSummaryFields value.
     */
    public static class Fragments {
      final ProgressSummaryFields progressSummaryFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ProgressSummaryFields progressSummaryFields) {
        // A null summary throws with the message "progressSummaryFields == null".
        this.progressSummaryFields = Utils.checkNotNull(progressSummaryFields, "progressSummaryFields == null");
      }

      public ProgressSummaryFields progressSummaryFields() {
        return this.progressSummaryFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the summary's fields into the current object.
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
          // Folds in the summary's own hash: h = 1000003 ^ summaryHash.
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
          // Builds ProgressSummaryFields from the current object through the reused mapper.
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
   * Type of each element of the cleaners list; CleanerFields carries contactId, status, note,
   * date, viewed, isSuggested and a userData object.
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
      // Runs per element; one element without its fragment fails the whole list.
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
          // Called for each element by DoJobRequest's cleaners ListWriter.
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
      if (o instanceof DoJobRequestMutation.Cleaner) {
        DoJobRequestMutation.Cleaner that = (DoJobRequestMutation.Cleaner) o;
        // Equal when the type names match and the CleanerFields compare equal.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Cleaner> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Cleaner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the fragment from the element object the reader points at.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Cleaner(__typename, fragments);
      }
    }

    /**
     * Holds the single CleanerFields value of one element.
     */
    public static class Fragments {
      final CleanerFields cleanerFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(CleanerFields cleanerFields) {
        // A null CleanerFields throws with the message "cleanerFields == null".
        this.cleanerFields = Utils.checkNotNull(cleanerFields, "cleanerFields == null");
      }

      public CleanerFields cleanerFields() {
        return this.cleanerFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // CleanerFields writes its fields, including the nested userData, into this element.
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
          // Delegates to CleanerFields.equals.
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

        final CleanerFields.Mapper cleanerFieldsFieldMapper = new CleanerFields.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Builds CleanerFields through the mapper created once with this Fragments.Mapper.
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
   * Type of each element of the problems list; ProblemFields carries ids, checklist and step
   * titles, title, note, severity, date and pictureIdentifiers.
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
      // Both values required for each element, as in the other list element types.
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
          // Called once per element by DoJobRequest's problems ListWriter.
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
      if (o instanceof DoJobRequestMutation.Problem) {
        DoJobRequestMutation.Problem that = (DoJobRequestMutation.Problem) o;
        // Equal when type name and ProblemFields both match.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Problem> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Problem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment mapper reads from the element object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Problem(__typename, fragments);
      }
    }

    /**
     * Holds the single ProblemFields value of one element.
     */
    public static class Fragments {
      final ProblemFields problemFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(ProblemFields problemFields) {
        // A null ProblemFields throws with the message "problemFields == null".
        this.problemFields = Utils.checkNotNull(problemFields, "problemFields == null");
      }

      public ProblemFields problemFields() {
        return this.problemFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the problem's fields into the element being written.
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
          // Delegates to ProblemFields.equals.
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
          // Builds ProblemFields from the current element object.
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
   * Wraps the property object, which mixes a real child field, details, with the propertyFields
   * fragment spread on the property itself.
   */
  public static class Property {
    /**
     * Entry 1 is the details child object and is optional (true); __typename at entry 0 is
     * required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("details", "details", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Unlike fragments, this is a separate nested object in the reply and may be null.
     */
    final DoJobRequestMutation.Details details;

    /**
     * Holds the PropertyFields values: address parts, location, time zone, currency and the other
     * property fields from the query text.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Property(String __typename, DoJobRequestMutation.Details details, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.details = details;
      // details is stored without a check while fragments is required, matching their optional and
      // required roles.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public DoJobRequestMutation.Details details() {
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
          // A null details is written as a null object; otherwise Details writes its own nested
          // object.
          writer.writeObject($responseFields[1], details != null ? details.marshaller() : null);
          // The fragment fields are written last, into the property object beside __typename and
          // details.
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
      if (o instanceof DoJobRequestMutation.Property) {
        DoJobRequestMutation.Property that = (DoJobRequestMutation.Property) o;
        // details uses a null-safe comparison; __typename and fragments are non-null by
        // construction.
        return this.__typename.equals(that.__typename)
          && ((this.details == null) ? (that.details == null) : this.details.equals(that.details))
          && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Three steps of multiply-then-XOR, with a null details adding 0 in the middle step.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Property> {
      final DoJobRequestMutation.Details.Mapper detailsFieldMapper = new DoJobRequestMutation.Details.Mapper();

      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Property map(ResponseReader reader) {
        // Reads in the order __typename, details, fragment, the same order the marshaller writes
        // them.
        final String __typename = reader.readString($responseFields[0]);
        // details is read as a child object through its own mapper, whose reader points inside
        // details.
        final DoJobRequestMutation.Details details = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<DoJobRequestMutation.Details>() {
          @Override
          public DoJobRequestMutation.Details read(ResponseReader reader) {
            return detailsFieldMapper.map(reader);
          }
        });
        // The fragment mapper gets the property-level reader, not the details reader, so
        // PropertyFields comes from the property object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Property(__typename, details, fragments);
      }
    }

    /**
     * Holds the single PropertyFields value spread on the property object.
     */
    public static class Fragments {
      final PropertyFields propertyFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(PropertyFields propertyFields) {
        // A null PropertyFields throws with the message "propertyFields == null".
        this.propertyFields = Utils.checkNotNull(propertyFields, "propertyFields == null");
      }

      public PropertyFields propertyFields() {
        return this.propertyFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Merges the property fragment's fields into the property object.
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
          // Builds PropertyFields from the property object the reader points at.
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
   * Wraps the details child of property; PropertyDetailFields carries wifi, garbage, parking and
   * access information, room and bed counts, bedConfigurations, dynamicAttributes and tags.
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
      // Both required; an absent details is represented by a null Details in Property.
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
          // Writes inside the details object, since Property opens it with writeObject.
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
      if (o instanceof DoJobRequestMutation.Details) {
        DoJobRequestMutation.Details that = (DoJobRequestMutation.Details) o;
        // Equal when type name and PropertyDetailFields match.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Details> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Details map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader here already points at the details object, so the fragment is read from it.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Details(__typename, fragments);
      }
    }

    /**
     * Holds the single PropertyDetailFields value.
     */
    public static class Fragments {
      final PropertyDetailFields propertyDetailFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(PropertyDetailFields propertyDetailFields) {
        // A null value throws with the message "propertyDetailFields == null".
        this.propertyDetailFields = Utils.checkNotNull(propertyDetailFields, "propertyDetailFields == null");
      }

      public PropertyDetailFields propertyDetailFields() {
        return this.propertyDetailFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // PropertyDetailFields writes its nested bed configuration and dynamic attribute lists
            // itself.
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
          // Builds PropertyDetailFields from the details object.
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
   * Wraps the sender object; SenderFields carries id, companyName, companyPictureIdentifier and a
   * userData object filled by userFields.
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
      // Both required; a missing sender is a null Sender in DoJobRequest.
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
          // Written after __typename through the same writer.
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
      if (o instanceof DoJobRequestMutation.Sender) {
        DoJobRequestMutation.Sender that = (DoJobRequestMutation.Sender) o;
        // Equal when type name and SenderFields match.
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

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.Sender> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public DoJobRequestMutation.Sender map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment mapper reads from the same sender object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new DoJobRequestMutation.Sender(__typename, fragments);
      }
    }

    /**
     * Holds the single SenderFields value.
     */
    public static class Fragments {
      final SenderFields senderFields;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(SenderFields senderFields) {
        // A null SenderFields throws with the message "senderFields == null".
        this.senderFields = Utils.checkNotNull(senderFields, "senderFields == null");
      }

      public SenderFields senderFields() {
        return this.senderFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // SenderFields writes its fields, including userData, into the current object.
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
          // Delegates to SenderFields.equals.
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
          // Builds SenderFields from the sender object through the reused mapper.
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
   * Type of each element of skillRequirements; it has no fragment, and its three fields are read
   * and written directly.
   */
  public static class SkillRequirement {
    /**
     * __typename is required; skillId and title are optional (true) and may be null.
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
      // Only __typename is checked; skillId and title are stored even when null.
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
          // Written in table order: type name, skillId, title.
          writer.writeString($responseFields[0], __typename);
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
      if (o instanceof DoJobRequestMutation.SkillRequirement) {
        DoJobRequestMutation.SkillRequirement that = (DoJobRequestMutation.SkillRequirement) o;
        // skillId and title use null-safe tests, so two elements both lacking a title still
        // compare equal if the rest match.
        return this.__typename.equals(that.__typename)
          && ((this.skillId == null) ? (that.skillId == null) : this.skillId.equals(that.skillId))
          && ((this.title == null) ? (that.title == null) : this.title.equals(that.title));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Three multiply-then-XOR steps; nulls add 0, so a null skillId and an empty-hash string
        // differ only through the other fields.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (skillId == null) ? 0 : skillId.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DoJobRequestMutation.SkillRequirement> {
      @Override
      public DoJobRequestMutation.SkillRequirement map(ResponseReader reader) {
        // Reads the three fields by table index; the shared skillRequirementFieldMapper calls this
        // once per list element.
        final String __typename = reader.readString($responseFields[0]);
        final String skillId = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        // A null __typename makes the constructor throw, failing the whole list.
        return new DoJobRequestMutation.SkillRequirement(__typename, skillId, title);
      }
    }
  }
}
