package com.obrilix.properlyv2.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseUser;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Seeds the owner tests' data through the backend stand-in's own APIs and logs the owner in. */
public final class OwnerSeed {

    private OwnerSeed() {
    }

    /** Signs up an owner who has seen the first-run tour, logs the app in as it and returns the session token. */
    public static String logInOwner() throws Exception {
        String token = signUpOwner();
        logIn(token);
        return token;
    }

    /** Signs up an owner who has seen the first-run tour; returns the session token. */
    public static String signUpOwner() throws Exception {
        String[] owner = Backend.signUp(1);
        Backend.callFunction(owner[2], "hostFRESeen", new JSONObject());
        return owner[2];
    }

    /**
     * The app keeps its data handlers and GraphQL client in process-wide singletons, which outlive a
     * test in the same JVM: reset them as logging out does.
     */
    public static void forgetEarlierUser() throws Exception {
        STARTED.clear();
        ContactDataHandler.Companion.getInstance().reset();
        SkillDataHandler.Companion.getInstance().reset();
        JobDataHandler.Companion.getInstance().reset();
        PropertyDataHandler.Companion.getInstance().reset();
        RequestsDataHandler.Companion.getInstance().reset();
        GraphQLHandler.resetClient();
    }

    /** Makes the session token the app's current user, as the login screen does. */
    public static void logIn(String sessionToken) throws Exception {
        forgetEarlierUser();
        UserRepository.Companion.getInstance().setUser((User) ParseUser.become(sessionToken));
    }

    public static String masterKey() throws Exception {
        return Files.readString(Paths.get("stubs/backend/.run/master-key")).trim();
    }

    /** Creates a row of className as the user of sessionToken (or with the master key when null); returns its id. */
    public static String create(String sessionToken, String className, JSONObject fields) throws Exception {
        return rest("POST", "/parse/classes/" + className, fields, sessionToken).getString("objectId");
    }

    public static JSONObject get(String sessionToken, String className, String objectId) throws Exception {
        return rest("GET", "/parse/classes/" + className + "/" + objectId, null, sessionToken);
    }

    public static JSONArray find(String sessionToken, String className, JSONObject where) throws Exception {
        String query = "?limit=1000&where=" + URLEncoder.encode(where.toString(), StandardCharsets.UTF_8);
        return rest("GET", "/parse/classes/" + className + query, null, sessionToken).getJSONArray("results");
    }

    public static JSONObject pointer(String className, String objectId) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", objectId);
    }

    /** A property as the app stores one. */
    public static String property(String sessionToken, String title) throws Exception {
        JSONObject address = new JSONObject().put("street", "1 Main St").put("city", "Springfield")
                .put("state", "OR").put("zip", "97477").put("country", "US");
        return create(sessionToken, "Property", new JSONObject().put("title", title).put("address", address)
                .put("timeZone", "America/Los_Angeles")
                .put("location", new JSONObject().put("__type", "GeoPoint").put("latitude", 44.05).put("longitude", -123.02)));
    }

    /** Loads the owner's properties as the property list does and waits until the app holds this one. */
    public static Property loadProperty(String propertyId) throws Exception {
        PropertyDataHandler.Companion.getInstance().loadPropertyList();
        return Backend.await(() -> PropertyDataHandler.Companion.getInstance().getPropertyById(propertyId));
    }

    /** Waits (running the main looper) until the backend shows what the check returns non-null. */
    public static <T> T until(Callable<T> check) throws Exception {
        return Backend.await(() -> {
            try {
                return check.call();
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** Screens started in this test and not yet looked at (Robolectric keeps one list for the whole app). */
    private static final List<Intent> STARTED = new ArrayList<>();

    /** The first screen of the given class started since the test began (others started beside stay for later calls). */
    public static Intent started(Activity activity, Class<?> screen) {
        List<Intent> seen = STARTED;
        // Robolectric hands started screens back newest first.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            seen.add(0, next);
        }
        for (Intent intent : seen) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                seen.remove(intent);
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Taps the toolbar menu item as the user does (its own click listener first, then the activity). */
    public static void tapMenu(Activity activity, int itemId) {
        Toolbar toolbar = find((ViewGroup) activity.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a phone-sized screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view of the given type under root. */
    public static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The owner role of the logged-in owner's own properties and checklists. */
    public static String ownerRole() {
        return UserRepository.Companion.getInstance().getUser().getObjectId();
    }

    /** Lets the app's in-flight callbacks land before the test ends (its handlers outlive the test in this JVM). */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * Lays the list out a phone's width wide with every row shown (as a person scrolls through it) and
     * returns the row whose textId view reads text, else null.
     */
    public static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.equals(((TextView) label).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog shown last (platform or AndroidX), as the user does. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item at index in the list dialog shown last (platform or AndroidX), as the user does. */
    public static void choose(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A checklist (Job with its JobInstructions) as the app saves one; propertyId null for a library one. */
    public static String checklist(String sessionToken, String propertyId, String title, String... stepTitles) throws Exception {
        JSONArray steps = new JSONArray();
        int tasks = 0;
        for (int i = 0; i < stepTitles.length; i++) {
            JSONArray stepTasks = new JSONArray().put(new JSONObject().put("objectId", "t" + i).put("taskTitle", "Wipe " + i));
            tasks += stepTasks.length();
            steps.put(new JSONObject().put("objectId", "s" + i).put("title", stepTitles[i]).put("section", "Finish")
                    .put("verificationNeeded", false).put("tasks", stepTasks));
        }
        String instructions = create(sessionToken, "JobInstructions", new JSONObject().put("steps", steps));
        JSONObject job = new JSONObject().put("title", title).put("jobInstructions", pointer("JobInstructions", instructions))
                .put("totalStepCount", stepTitles.length).put("totalTaskCount", tasks).put("totalVerificationCount", 0);
        if (propertyId != null) {
            job.put("defaultProperty", pointer("Property", propertyId));
        } else {
            job.put("propertyIndependent", true);
        }
        if (sessionToken == null) {
            job.put("published", true).put("weight", System.currentTimeMillis() / 1000)
                    .put("ACL", new JSONObject().put("*", new JSONObject().put("read", true)));
        }
        return create(sessionToken, "Job", job);
    }

    /** A small picture file, as the photo picker hands over. */
    public static String pictureFile() throws Exception {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        return file.getAbsolutePath();
    }

    /** GraphQL as the app sends it, with the user's session. */
    public static JSONObject graphql(String sessionToken, String query, JSONObject variables) throws Exception {
        return rest("POST", "/graphql", new JSONObject().put("query", query).put("variables", variables), sessionToken);
    }

    public static JSONObject rest(String method, String path, JSONObject body, String sessionToken) throws Exception {
        return Backend.rest(method, path, body, sessionToken);
    }
}
