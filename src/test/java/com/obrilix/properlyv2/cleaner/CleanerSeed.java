package com.obrilix.properlyv2.cleaner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.calravan.api.graphql.AddContactByIdMutation;
import com.calravan.api.graphql.AddVerificationPictureMutation;
import com.calravan.api.graphql.ICalAdaptorSettingsCreateMutation;
import com.calravan.api.graphql.JobDetailQuery;
import com.calravan.api.graphql.JobProgressEventMutation;
import com.calravan.api.graphql.JobRequestEventMutation;
import com.calravan.api.graphql.fragment.StepFields;
import com.calravan.api.graphql.type.AddVerificationPictureInput;
import com.calravan.api.graphql.type.CustomType;
import com.calravan.api.graphql.type.EventMetadataInput;
import com.calravan.api.graphql.type.JobEventMetadataInput;
import com.calravan.api.graphql.type.JobLocationInput;
import com.calravan.api.graphql.type.JobMutationType;
import com.calravan.api.graphql.type.JobProgressEventInput;
import com.calravan.api.graphql.type.JobProgressInput;
import com.calravan.api.graphql.type.JobRequestEventInput;
import com.calravan.api.graphql.type.JobRequestInput;
import com.calravan.api.graphql.type.JobStartTimeType;
import com.calravan.api.graphql.type.NewICalAdaptorSettingInput;
import com.calravan.api.graphql.type.RoleType;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.apollo.ISO8601Adapter;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseUser;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import javax.imageio.ImageIO;
import okio.ByteString;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Seeds what the cleaner's job tests start from, through the backend's own API as the apps call
 * it: an owner with a property and a checklist who adds a cleaner as a contact and sends a job
 * (JobRequestEvent JOB_SEND); the cleaner's answers go through the same mutations.
 */
public final class CleanerSeed {

    public static final String PROPERTY = "Seaside Loft";
    public static final String STEP = "Kitchen";
    public static final String[] TASKS = {"Wipe counters", "Empty the bin"};

    private static final ScalarTypeAdapters ADAPTERS =
            new ScalarTypeAdapters(Collections.singletonMap(CustomType.DATETIME, new ISO8601Adapter()));

    // One owner and one cleaner per test class (JVM): the app keeps the signed-in user's session in singletons.
    private static String[] sOwner, sCleaner;

    public final String[] owner = sOwner != null ? sOwner : (sOwner = Backend.signUp(1));
    public final String[] cleaner = sCleaner != null ? sCleaner : (sCleaner = Backend.signUp(2));
    public final String cleanerId = get("/parse/users/me", cleaner[2]).getString("objectId");
    public final String propertyId;
    public final String checklistId;
    public String jobId;

    /** The owner's new property with details and a one-step checklist (a photo and two tasks), and the cleaner in the owner's contacts. */
    public CleanerSeed() throws Exception {
        propertyId = post("/parse/classes/Property", new JSONObject()
                .put("title", PROPERTY).put("timeZone", "Pacific/Auckland").put("numOfBedrooms", 2).put("numOfBathrooms", 1)
                .put("numOfBeds", 2).put("detailsAccess", "Key box 1234").put("detailsWifiName", "loft-wifi")
                .put("address", new JSONObject().put("street", "1 Beach Road").put("city", "Auckland").put("country", "New Zealand").put("zip", "1010"))
                .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", -36.85).put("longitude", 174.76)),
                owner[2]).getString("objectId");
        JSONObject step = new JSONObject().put("objectId", "step1").put("title", STEP).put("verificationNeeded", true)
                .put("tasks", new JSONArray()
                        .put(new JSONObject().put("objectId", "task1").put("taskTitle", TASKS[0]))
                        .put(new JSONObject().put("objectId", "task2").put("taskTitle", TASKS[1])));
        String instructions = post("/parse/classes/JobInstructions",
                new JSONObject().put("steps", new JSONArray().put(step)), owner[2]).getString("objectId");
        checklistId = post("/parse/classes/Job", new JSONObject().put("title", "Turnover").put("totalStepCount", 1)
                .put("totalTaskCount", 2).put("totalVerificationCount", 1)
                .put("jobInstructions", new JSONObject().put("__type", "Pointer").put("className", "JobInstructions").put("objectId", instructions)),
                owner[2]).getString("objectId");
        graphql(owner[2], AddContactByIdMutation.builder().contactId(cleanerId).build());
    }

    /** The owner sends the cleaner a job that starts in the given number of minutes (JOB_SEND, as the owner's app sends it). */
    public CleanerSeed send(int startsInMinutes) throws Exception {
        return send(startsInMinutes, null);
    }

    /** The same, sent from a booking of the owner's calendar (calendarEventId). */
    public CleanerSeed send(int startsInMinutes, String calendarEventId) throws Exception {
        Date start = new Date(System.currentTimeMillis() + startsInMinutes * 60000L);
        requestEvent(owner[2], RoleType.HOST, JobMutationType.JOB_SEND, JobRequestInput.builder()
                .checklistIds(List.of(checklistId)).propertyId(propertyId).startDate(start)
                .endDate(new Date(start.getTime() + 120 * 60000L)).duration(120d).type(JobStartTimeType.REGULAR)
                .title("Turnover").offeredPrice(50d).offeredPriceCurrency("EUR").note("Guests leave at 11")
                .serviceProviderIds(List.of(cleanerId)).skills(List.of()).calendarEventId(calendarEventId).build());
        String where = URLEncoder.encode(new JSONObject().put("propertyId", propertyId).toString(), StandardCharsets.UTF_8);
        jobId = get("/parse/classes/JobRequest?order=-createdAt&where=" + where, owner[2])
                .getJSONArray("results").getJSONObject(0).getString("objectId");
        return this;
    }

    /** A booking of the guest in the property's calendar (the owner links a calendar, as the owner's app does); returns its Event id. */
    public String booking(String guest) throws Exception {
        String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:stay-" + UUID.randomUUID() + "\r\n"
                + "DTSTART:20300110T150000Z\r\nDTEND:20300112T110000Z\r\nSUMMARY:" + guest + "\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        String settingId = graphql(owner[2], ICalAdaptorSettingsCreateMutation.builder().setting(NewICalAdaptorSettingInput.builder()
                .title("Airbnb").targetPropertyId(propertyId)
                .link("data:text/calendar," + URLEncoder.encode(ics, StandardCharsets.UTF_8).replace("+", "%20")).build()).build())
                .CreateICalAdaptorSetting().id();
        String where = URLEncoder.encode(new JSONObject().put("iCalSettingId", settingId).toString(), StandardCharsets.UTF_8);
        return get("/parse/classes/Event?where=" + where, owner[2]).getJSONArray("results").getJSONObject(0).getString("objectId");
    }

    /** The owner cancels the job (JOB_HOST_CANCEL). */
    public CleanerSeed ownerCancels() throws Exception {
        requestEvent(owner[2], RoleType.HOST, JobMutationType.JOB_HOST_CANCEL, JobRequestInput.builder().id(jobId).build());
        return this;
    }

    public CleanerSeed accept() throws Exception {
        requestEvent(cleaner[2], RoleType.CLEANER, JobMutationType.JOB_ACCEPT, JobRequestInput.builder().id(jobId).note("").build());
        return this;
    }

    public CleanerSeed start() throws Exception {
        return progress(JobMutationType.JOB_START);
    }

    public CleanerSeed finish() throws Exception {
        return progress(JobMutationType.JOB_FINISH);
    }

    private CleanerSeed progress(JobMutationType type) throws Exception {
        Date now = new Date();
        graphql(cleaner[2], JobProgressEventMutation.builder().input(JobProgressEventInput.builder()
                .eventMetadataInput(JobEventMetadataInput.builder().languageCode("en").userRole(RoleType.CLEANER).date(now)
                        .syncClientTimestamp(now).name(type).build())
                .clientMutationId(UUID.randomUUID().toString())
                .eventInput(JobLocationInput.builder().id(jobId).latitude(-36.85).longitude(174.76).build()).build()).build());
        return this;
    }

    /** The cleaner's verification photo of the step (AddVerificationPicture, as the job screen's upload sends it). */
    public CleanerSeed verificationPhoto(String pictureIdentifier) throws Exception {
        Date now = new Date();
        graphql(cleaner[2], AddVerificationPictureMutation.builder().input(AddVerificationPictureInput.builder()
                .clientMutationId(UUID.randomUUID().toString()).pictureIdentifier(pictureIdentifier)
                .eventMetadataInput(EventMetadataInput.builder().languageCode("en").userRole(RoleType.CLEANER).date(now)
                        .syncClientTimestamp(now).name(JobMutationType.JOB_VERIFICATION_PICTURE).build())
                .job(JobProgressInput.builder().checklistId(checklistId).stepId("step1").date(now).id(jobId).build()).build()).build());
        return this;
    }

    /** The owner's thumbs and comment on a verification photo (notifyVerificationPhotosFeedback, as the owner's app calls it). */
    public CleanerSeed ownerFeedback(String pictureIdentifier, String thumbs, String comment) throws Exception {
        JSONObject base = new JSONObject().put("jobRequestId", jobId).put("pictureUrl", pictureIdentifier);
        Backend.callFunction(owner[2], "notifyVerificationPhotosFeedback", new JSONObject(base.toString())
                .put("thumbs", new JSONObject().put("set", new JSONObject().put("thumbs", thumbs).put("clientId", UUID.randomUUID().toString()))));
        Backend.callFunction(owner[2], "notifyVerificationPhotosFeedback", new JSONObject(base.toString())
                .put("comment", new JSONObject().put("add", new JSONObject().put("comment", comment).put("clientId", UUID.randomUUID().toString()))));
        return this;
    }

    /** The job as the owner's app reads it (JobDetailQuery, role HOST). */
    public JobDetailQuery.Job ownersView() throws Exception {
        return graphql(owner[2], JobDetailQuery.builder().languageCode("en").role(RoleType.HOST).id(jobId).isHost(true).build()).Job();
    }

    /** Waits until the owner's view of the job gives a value (runs the app meanwhile). */
    public <T> T ownerSees(Function<JobDetailQuery.Job, T> what) throws Exception {
        return Backend.await(() -> {
            try {
                return what.apply(ownersView());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The checklist's one step in the owner's view. */
    public static StepFields step(JobDetailQuery.Job job) {
        return job.checklists().get(0).fragments().checklistFields().steps().get(0).fragments().stepFields();
    }

    /**
     * Logs the cleaner in as the app does with a session token (LoginFlowActivity.loginFromAccessToken) and
     * starts what the home screen starts (DataHandler). On a device the sync service it enqueues runs at once
     * and its first read creates the local database, which resets the sync dates; Robolectric doesn't run
     * the service, so its first read is done here, before any job is stored.
     */
    public CleanerSeed logInCleaner() throws Exception {
        UserRepository.Companion.getInstance().setUser((User) ParseUser.become(cleaner[2]));
        DataHandler.getInstance().getDbWrapper().getAllOfflineObjects();
        return this;
    }

    /** Loads the cleaner's jobs into the app as the home screen does before any job screen opens. */
    public static void loadCleanersJobs() throws Exception {
        AtomicBoolean loaded = new AtomicBoolean();
        RequestsDataHandler.Companion.getInstance().loadRequestList((result, error) -> loaded.set(true));
        Backend.await(() -> loaded.get() ? true : null);
    }

    /** Opens the job screen as the upcoming list does, once the list has loaded, and waits for its details. */
    public JobDetailActivity openDetail() throws Exception {
        loadCleanersJobs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("requestId", jobId);
        intent.putExtra("isPro", false);
        JobDetailActivity activity = Backend.open(JobDetailActivity.class, intent);
        Backend.await(() -> activity.findViewById(R.id.main_content).getVisibility() == View.VISIBLE ? true : null);
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** Every text a view shows, one a line. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** A small JPEG photo written to the given file, as a camera or the gallery leaves one. */
    public static File photo(File file) throws Exception {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 20, 10);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static void requestEvent(String token, RoleType role, JobMutationType type, JobRequestInput input) throws Exception {
        Date now = new Date();
        graphql(token, JobRequestEventMutation.builder().input(JobRequestEventInput.builder()
                .eventMetadataInput(JobEventMetadataInput.builder().languageCode("en").date(now).syncClientTimestamp(now)
                        .userRole(role).name(type).build())
                .eventInput(input).build()).build());
    }

    public static <D extends Operation.Data, T> T graphql(String token, Operation<D, T, ?> operation) throws Exception {
        Response<T> response = operation.parse(ByteString.of(send("POST", "/graphql",
                operation.composeRequestBody(ADAPTERS).toByteArray(), token)), ADAPTERS);
        assertTrue(String.valueOf(response.getErrors()), !response.hasErrors());
        return response.getData();
    }

    private static JSONObject post(String path, JSONObject body, String token) throws Exception {
        return new JSONObject(new String(send("POST", path, body.toString().getBytes(StandardCharsets.UTF_8), token), StandardCharsets.UTF_8));
    }

    private static JSONObject get(String path, String token) throws Exception {
        return new JSONObject(new String(send("GET", path, null, token), StandardCharsets.UTF_8));
    }

    private static byte[] send(String method, String path, byte[] body, String token) throws Exception {
        return Backend.send(method, path, body, token);
    }
}
