package com.obrilix.properlyv2.cleaner;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.calravan.api.graphql.AddVerificationPictureMutation;
import com.calravan.api.graphql.CommentMutation;
import com.calravan.api.graphql.JobProgressEventMutation;
import com.calravan.api.graphql.JobRequestEventMutation;
import com.calravan.api.graphql.type.AddVerificationPictureInput;
import com.calravan.api.graphql.type.CommentInput;
import com.calravan.api.graphql.type.CommentMetaDataInput;
import com.calravan.api.graphql.type.CommentMutationType;
import com.calravan.api.graphql.type.CommentsInput;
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
import com.calravan.api.graphql.type.RoleType;
import com.calravan.api.graphql.type.SkillsRequirementInput;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.classes.misc.apollo.ISO8601Adapter;
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseConfig;
import com.parse.ParseUser;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Seeds what the cleaner job tests need through the backend stand-in's own API: an owner with a
 * property, a checklist and a job sent to a cleaner through the GraphQL mutations the app sends;
 * the master key only for rows only the server writes (skills, the Stripe state of a profile).
 */
public final class CleanerBackend {

    private static final ScalarTypeAdapters ADAPTERS =
            new ScalarTypeAdapters(Collections.singletonMap(CustomType.DATETIME, new ISO8601Adapter()));

    /** A job sent by a new owner to a cleaner: ids and both users' {email, password, sessionToken}. */
    public static final class Seeded {
        public String[] owner;
        public String[] cleaner;
        public String propertyId;
        public String checklistId;
        public String stepId;
        public String jobId;
    }

    private CleanerBackend() {
    }

    /**
     * Makes the user of sessionToken the app's signed-in user, as a login does, after dropping the
     * stored jobs of an earlier test's user as a logout does.
     */
    public static User logIn(String sessionToken) throws Exception {
        RequestsDataHandler requests = RequestsDataHandler.Companion.getInstance();
        requests.clearList();
        requests.resetDate();
        CompletableFuture.runAsync(() -> requests.getRequestDao().nukeTable()).get();
        requests.setHistoryComplete(false);
        User user = (User) ParseUser.become(sessionToken);
        UserRepository.Companion.getInstance().setUser(user);
        GraphQLHandler.resetClient();
        ParseConfig.get(); // the remote settings a device that ran the app before keeps
        return user;
    }

    /**
     * A new owner creates a property (and, when withChecklist, a one-step checklist with one task
     * and a verification photo), adds the cleaner and sends a job for tomorrow with the given
     * required skills; the cleaner accepts it.
     */
    public static Seeded acceptedJob(String[] cleaner, boolean withChecklist, String... skillIds) throws Exception {
        Seeded s = new Seeded();
        s.cleaner = cleaner;
        s.owner = Backend.signUp(1);
        s.propertyId = rest("POST", "/parse/classes/Property", s.owner[2], new JSONObject()
                .put("title", "Beach House").put("timeZone", "America/New_York")
                .put("address", new JSONObject().put("street", "1 Ocean Dr").put("city", "Miami")
                        .put("country", "United States").put("zip", "33139"))).getString("objectId");
        List<String> checklists = Collections.emptyList();
        if (withChecklist) {
            s.stepId = "step-" + UUID.randomUUID();
            JSONObject step = new JSONObject().put("objectId", s.stepId).put("title", "Kitchen")
                    .put("verificationNeeded", true).put("tasks", new JSONArray().put(new JSONObject()
                            .put("objectId", "task-" + UUID.randomUUID()).put("title", "Wipe counters")));
            String instructions = rest("POST", "/parse/classes/JobInstructions", s.owner[2],
                    new JSONObject().put("steps", new JSONArray().put(step))).getString("objectId");
            s.checklistId = rest("POST", "/parse/classes/Job", s.owner[2], new JSONObject().put("title", "Turnover")
                    .put("jobDescription", "").put("jobInstructions", new JSONObject().put("__type", "Pointer")
                            .put("className", "JobInstructions").put("objectId", instructions))).getString("objectId");
            checklists = Collections.singletonList(s.checklistId);
        }
        JSONObject contact = (JSONObject) Backend.callFunction(s.owner[2], "addContact", new JSONObject().put("email", cleaner[0]));
        String cleanerId = contact.getJSONObject("contact").getString("contactId");
        List<SkillsRequirementInput> skills = new ArrayList<>();
        for (String id : skillIds) {
            skills.add(SkillsRequirementInput.builder().skillId(id).build());
        }
        Date start = new Date(System.currentTimeMillis() + 86_400_000L);
        requestEvent(s.owner[2], RoleType.HOST, JobMutationType.JOB_SEND, JobRequestInput.builder().propertyId(s.propertyId)
                .checklistIds(checklists).startDate(start).endDate(new Date(start.getTime() + 7_200_000L)).duration(120.0)
                .type(JobStartTimeType.REGULAR).title("Turnover at the beach").offeredPrice(80.0).offeredPriceCurrency("USD")
                .serviceProviderIds(Collections.singletonList(cleanerId)).skills(skills).build());
        String where = URLEncoder.encode(new JSONObject().put("propertyId", s.propertyId).toString(), "UTF-8");
        s.jobId = rest("GET", "/parse/classes/JobRequest?where=" + where, s.owner[2], null)
                .getJSONArray("results").getJSONObject(0).getString("objectId");
        requestEvent(cleaner[2], RoleType.CLEANER, JobMutationType.JOB_ACCEPT, JobRequestInput.builder().id(s.jobId).build());
        return s;
    }

    public static void requestEvent(String token, RoleType role, JobMutationType type, JobRequestInput input) throws Exception {
        Date now = new Date();
        graphql(token, JobRequestEventMutation.builder().input(JobRequestEventInput.builder().eventInput(input)
                .eventMetadataInput(JobEventMetadataInput.builder().languageCode("en").date(now).syncClientTimestamp(now)
                        .userRole(role).name(type).build()).build()).build());
    }

    /** JOB_START / JOB_FINISH as the cleaner's app sends them. */
    public static void progress(String token, String jobId, JobMutationType type) throws Exception {
        Date now = new Date();
        graphql(token, JobProgressEventMutation.builder().input(JobProgressEventInput.builder()
                .clientMutationId(UUID.randomUUID().toString())
                .eventMetadataInput(JobEventMetadataInput.builder().languageCode("en").date(now).syncClientTimestamp(now)
                        .userRole(RoleType.CLEANER).name(type).build())
                .eventInput(JobLocationInput.builder().id(jobId).latitude(25.79).longitude(-80.13).build()).build()).build());
    }

    /** The cleaner's verification photo for the checklist's step, as the app's offline queue sends it. */
    public static void verificationPicture(Seeded s, String pictureIdentifier) throws Exception {
        Date now = new Date();
        graphql(s.cleaner[2], AddVerificationPictureMutation.builder().input(AddVerificationPictureInput.builder()
                .clientMutationId(UUID.randomUUID().toString()).pictureIdentifier(pictureIdentifier)
                .eventMetadataInput(EventMetadataInput.builder().languageCode("en").userRole(RoleType.CLEANER).date(now)
                        .syncClientTimestamp(now).name(JobMutationType.JOB_VERIFICATION_PICTURE).build())
                .job(JobProgressInput.builder().checklistId(s.checklistId).stepId(s.stepId).date(now).id(s.jobId).build())
                .build()).build());
    }

    public static void comment(String token, RoleType role, String jobId, String message) throws Exception {
        graphql(token, CommentMutation.builder().input(CommentsInput.builder().clientMutationId(UUID.randomUUID().toString())
                .commentMetaDataInput(CommentMetaDataInput.builder().name(CommentMutationType.ADD_COMMENT).userRole(role)
                        .date(new Date()).jobSnapshotId(jobId).languageCode("en").build())
                .commentInput(CommentInput.builder().message(message).build()).build()).build());
    }

    /** Sends an operation as the user of token and returns its data; fails on GraphQL errors. */
    public static JSONObject graphql(String token, Operation<?, ?, ?> operation) throws Exception {
        JSONObject answer = new JSONObject(new String(Backend.send("POST", "/graphql",
                operation.composeRequestBody(ADAPTERS).toByteArray(), token), StandardCharsets.UTF_8));
        assertFalse(answer.optString("errors"), answer.has("errors"));
        return answer.getJSONObject("data");
    }

    /** A published skill with one step (server-only data: written with the master key). */
    public static String skill(String title) throws Exception {
        JSONObject step = new JSONObject().put("id", "s-" + UUID.randomUUID()).put("title", "Fold the towels")
                .put("tasks", new JSONArray().put(new JSONObject().put("id", "t-" + UUID.randomUUID()).put("title", "Fold")));
        JSONObject body = new JSONObject().put("title", title).put("published", true).put("version", 1)
                .put("description", "How to " + title).put("steps", new JSONArray().put(step));
        return master("POST", "/parse/classes/Skill", body).getString("objectId");
    }

    /** Parse REST with the master key, for data only the server writes. */
    public static JSONObject master(String method, String path, JSONObject body) throws Exception {
        return Backend.rest(method, path, body, null);
    }

    /** The texts a view tree shows, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The view a tap on the shown text reaches: the text's nearest ancestor (or itself) that handles clicks. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    while (!hit.hasOnClickListeners() && hit != root && hit.getParent() instanceof View) {
                        hit = (View) hit.getParent();
                    }
                    return hit;
                }
            }
        }
        return null;
    }

    /** Parse REST as the user of sessionToken. */
    public static JSONObject rest(String method, String path, String sessionToken, JSONObject body) throws Exception {
        return Backend.rest(method, path, body, sessionToken);
    }
}
