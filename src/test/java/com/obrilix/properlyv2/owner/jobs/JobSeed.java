package com.obrilix.properlyv2.owner.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.login.LoginFlowTest;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Seeds what the owner tests need through the backend's own API (sign-up, cloud functions, Parse
 * REST with the user's session, GraphQL as the app sends it) and finds views in a screen.
 */
final class JobSeed {

    private JobSeed() {
    }

    /** An owner past the first-run flow: {email, password, sessionToken, userId}. */
    static String[] owner() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        return new String[] {owner[0], owner[1], owner[2], me(owner[2])};
    }

    /** A signed-up cleaner: {email, password, sessionToken, userId}. */
    static String[] cleaner() throws Exception {
        return cleaner("Test");
    }

    static String[] cleaner(String firstName) throws Exception {
        String[] cleaner = Backend.signUp(2);
        Backend.callFunction(cleaner[2], "toggleRole", new JSONObject().put("role", 2));
        Backend.callFunction(cleaner[2], "updateUser2", new JSONObject().put("firstName", firstName));
        return new String[] {cleaner[0], cleaner[1], cleaner[2], me(cleaner[2])};
    }

    static String me(String token) throws Exception {
        return rest("GET", "/parse/users/me", null, token).getString("objectId");
    }

    /**
     * A member of the owner's team who may do jobs but not send them: team rights and shared rows
     * are server-only data, written with the master key. Returns {email, password, token, userId}.
     */
    static String[] doJobMember(String[] owner, String... sharedRows) throws Exception {
        String[] member = cleaner("Team");
        JSONObject rights = new JSONObject().put("doJob", true).put("sendJobs", false).put("seePrice", true)
                .put("seeCleanerNames", true).put("seeProblems", true).put("seeVerificationPhotos", true);
        rest("PUT", "/parse/users/" + member[3], new JSONObject().put("role", 1).put("isStandaloneUser", false)
                .put("teams", new JSONObject().put(owner[3], new JSONObject().put("rights", rights).put("ownerId", owner[3])))
                .put("permissions", new JSONObject().put("defaultRole", owner[3]).put("personalRole", member[3]))
                .put("actAsRole", new JSONArray().put(owner[3])), null);
        for (String row : sharedRows) {
            JSONObject acl = new JSONObject().put(owner[3], new JSONObject().put("read", true).put("write", true))
                    .put(member[3], new JSONObject().put("read", true));
            rest("PUT", "/parse/classes/" + row, new JSONObject().put("ACL", acl), null);
        }
        return member;
    }

    /** Becomes the user of the token in the app, as the login screen does. */
    static User logIn(String token) throws Exception {
        User user = (User) ParseUser.become(token);
        UserRepository.Companion.getInstance().setUser(user);
        return user;
    }

    /** Logs in through the login screen's form as a person does; returns the owner's home it opens. */
    static MainActivityOwner logInThroughForm(String email, String password) throws Exception {
        return Robolectric.buildActivity(MainActivityOwner.class, LoginFlowTest.logIn(email, password)).setup().get();
    }

    /**
     * Logs the app out as the profile screen does, so the next test's user starts from an empty
     * app (the data handlers outlive a test).
     */
    static void logOut() throws Exception {
        if (ParseUser.getCurrentUser() == null) {
            return;
        }
        settle();
        ProperlyBaseActivity screen = Robolectric.buildActivity(ProperlyBaseActivity.class).setup().get();
        DataHandler.getInstance().logout(screen);
        Backend.await(() -> screen.isFinishing() ? screen : null);
        settle();
    }

    /** Lets the app's calls still under way finish. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > end ? Boolean.TRUE : null);
    }

    static String property(String token, String title) throws Exception {
        JSONObject body = new JSONObject().put("title", title).put("timeZone", "Europe/Berlin")
                .put("address", new JSONObject().put("street", "Hauptstr. 1").put("city", "Berlin")
                        .put("country", "Germany").put("zip", "10115"))
                .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", 52.52).put("longitude", 13.40))
                .put("numOfBedrooms", 2).put("numOfBeds", 2).put("numOfBathrooms", 1);
        return rest("POST", "/parse/classes/Property", body, token).getString("objectId");
    }

    /** A checklist of the property with one photo step of the given tasks (the step asks for a verification photo). */
    static String checklist(String token, String propertyId, String title, String... tasks) throws Exception {
        JSONArray taskList = new JSONArray();
        for (int i = 0; i < tasks.length; i++) {
            taskList.put(new JSONObject().put("objectId", taskId(title, i)).put("taskTitle", tasks[i]));
        }
        JSONArray steps = new JSONArray().put(new JSONObject().put("objectId", stepId(title))
                .put("title", "Kitchen").put("section", "").put("pictureUrl", "kitchen").put("verificationNeeded", true).put("tasks", taskList));
        String instructions = rest("POST", "/parse/classes/JobInstructions", new JSONObject().put("steps", steps), token)
                .getString("objectId");
        JSONObject job = new JSONObject().put("title", title).put("deleted", false)
                .put("totalStepCount", 1).put("totalTaskCount", tasks.length).put("totalVerificationCount", 1)
                .put("jobInstructions", pointer("JobInstructions", instructions))
                .put("defaultProperty", pointer("Property", propertyId));
        return rest("POST", "/parse/classes/Job", job, token).getString("objectId");
    }

    static String stepId(String checklistTitle) {
        return "s" + checklistTitle.hashCode();
    }

    static String taskId(String checklistTitle, int task) {
        return "t" + task + checklistTitle.hashCode();
    }

    /** Adds the user of the e-mail to the owner's contacts; returns the contact row's id. */
    static String contact(String ownerToken, String email) throws Exception {
        JSONObject result = (JSONObject) Backend.callFunction(ownerToken, "addContact",
                new JSONObject().put("email", email).put("firstName", "Test").put("lastName", "Cleaner"));
        return result.getJSONObject("contact").getString("objectId");
    }

    /**
     * A booking's check-out in the owner's calendar that asks for a job (type 3, server-made data:
     * written with the master key).
     */
    static String checkOutEvent(String[] owner, String propertyId, String guest, Date at) throws Exception {
        JSONObject acl = new JSONObject().put(owner[3], new JSONObject().put("read", true).put("write", true));
        JSONObject event = new JSONObject().put("type", 3).put("ownerRole", owner[3]).put("propertyId", propertyId)
                .put("propertyTitle", "Lake House").put("propertyAddress", "Hauptstr. 1 Berlin").put("timeZone", "Europe/Berlin")
                .put("startTime", date(at)).put("endTime", date(new Date(at.getTime() + 3600000L)))
                .put("days", new JSONArray().put(Integer.parseInt(new java.text.SimpleDateFormat("yyMMdd").format(at))))
                .put("status", 0).put("eventStatus", 1).put("needsCTA", true).put("deleted", false)
                .put("payload", new JSONObject().put("trigger", new JSONObject().put("title", "Check Out"))
                        .put("booking", new JSONObject().put("guestName", guest).put("title", guest)
                                .put("arrivalDate", date(new Date(at.getTime() - 2 * 86400000L))).put("departureDate", date(at))))
                .put("ACL", acl);
        return rest("POST", "/parse/classes/Event", event, null).getString("objectId");
    }

    static JSONObject date(Date at) throws Exception {
        return new JSONObject().put("__type", "Date").put("iso", iso(at));
    }

    /** Sends a job as the assign screen does (JOB_SEND); returns the new job request's id. */
    static String sendJob(String ownerToken, String propertyId, String title, Date start, List<String> checklistIds,
            String... cleanerUserIds) throws Exception {
        JSONObject input = new JSONObject().put("title", title).put("propertyId", propertyId).put("type", "REGULAR")
                .put("checklistIds", new JSONArray(checklistIds)).put("serviceProviderIds", new JSONArray(cleanerUserIds))
                .put("startDate", iso(start)).put("endDate", iso(new Date(start.getTime() + 7200000L)))
                .put("duration", 120).put("offeredPrice", 0).put("offeredPriceCurrency", "");
        jobEvent(ownerToken, "HOST", "JOB_SEND", input);
        JSONArray jobs = rest("GET", "/parse/classes/JobRequest?order=-createdAt&limit=1", null, ownerToken)
                .getJSONArray("results");
        return jobs.getJSONObject(0).getString("objectId");
    }

    /** A job request event as the app sends it (JOB_SEND, JOB_ACCEPT...) in the given role. */
    static void jobEvent(String token, String role, String name, JSONObject input) throws Exception {
        graphql(token, "mutation jobRequestEvent($input: JobRequestEventInput!) { jobRequestEvent(input: $input) "
                + "{ acknowledged } }", new JSONObject().put("input", new JSONObject()
                .put("eventMetadataInput", metadata(role, name)).put("eventInput", input)));
    }

    /** A job progress event (JOB_START, JOB_FINISH) as the cleaner's app sends it. */
    static void progressEvent(String token, String name, String jobId) throws Exception {
        graphql(token, "mutation jobProgressEvent($input: JobProgressEventInput!) { jobProgressEvent(input: $input) "
                + "{ acknowledged } }", new JSONObject().put("input", new JSONObject()
                .put("eventMetadataInput", metadata("CLEANER", name)).put("eventInput", new JSONObject().put("id", jobId))));
    }

    /**
     * A cleaner's work on a started job as the cleaner's app sends it: field is the mutation
     * (changeTaskStatus, addVerificationPicture, reportCost...), input its input without metadata.
     */
    static void work(String token, String field, String name, JSONObject input) throws Exception {
        String type = Character.toUpperCase(field.charAt(0)) + field.substring(1) + "Input";
        input.put("eventMetadataInput", metadata("CLEANER", name)).put("clientMutationId", java.util.UUID.randomUUID().toString());
        graphql(token, "mutation w($input: " + type + "!) { " + field + "(input: $input) { acknowledged } }",
                new JSONObject().put("input", input));
    }

    /** Where in a job the work is done (JobProgressInput). */
    static JSONObject at(String jobId, String checklistId, String stepId, String taskId) throws Exception {
        JSONObject at = new JSONObject().put("id", jobId).put("date", iso(new Date()));
        return at.put("checklistId", checklistId).put("stepId", stepId).put("taskId", taskId);
    }

    static JSONObject metadata(String role, String name) throws Exception {
        String now = iso(new Date());
        return new JSONObject().put("name", name).put("userRole", role).put("date", now)
                .put("syncClientTimestamp", now).put("languageCode", "en");
    }

    static JSONObject graphql(String token, String query, JSONObject variables) throws Exception {
        JSONObject answer = rest("POST", "/graphql", new JSONObject().put("query", query).put("variables", variables), token);
        if (answer.has("errors")) {
            throw new AssertionError("GraphQL answered " + answer.getJSONArray("errors"));
        }
        return answer.getJSONObject("data");
    }

    static JSONObject row(String className, String id) throws Exception {
        return rest("GET", "/parse/classes/" + className + "/" + id, null, null);
    }

    static JSONObject pointer(String className, String id) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    static String iso(Date date) {
        return date.toInstant().toString();
    }

    /** The backend's REST as the user of the token, or with the master key when the token is null. */
    static JSONObject rest(String method, String path, JSONObject body, String token) throws Exception {
        return Backend.rest(method, path, body, token);
    }

    /** Every text shown in the view tree (visible views only). */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible view showing exactly this text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
