package com.obrilix.properlyv2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.obrilix.properlyv2.parse.ParseConnector;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test access to the backend stand-in that properly.backend.url points at: creates the users a
 * test logs in with, through the same REST and cloud calls the app makes, and waits for the
 * app's asynchronous work on the paused main looper.
 */
public final class Backend {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private Backend() {
    }

    /** Starts a screen that observes stored data, as the app starts it; closeScreens() ends it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Ends the screens open() started, so that the next test's logout or rows reach no observer of theirs. */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    public static String url() {
        String url = System.getProperty("properly.backend.url");
        assertNotNull("start stubs/backend/start.sh and pass -Dproperly.backend.url", url);
        return url;
    }

    /** Signs a new user up as the app does (role 1 owner, 2 cleaner); returns {email, password, sessionToken}. */
    public static String[] signUp(int role) throws Exception {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        String password = "secret-" + UUID.randomUUID().toString().substring(0, 6);
        JSONObject body = new JSONObject()
                .put("firstName", "Test").put("lastName", role == 2 ? "Cleaner" : "Owner")
                .put("email", email).put("password", password).put("role", role).put("language", "en")
                .put("_ApplicationId", ParseConnector.getApplicationId(2));
        JSONObject result = post("/signupnewuser", body, null).getJSONObject("result");
        return new String[] {email, password, result.getString("sessionToken")};
    }

    /** Calls a cloud function as the user of sessionToken and returns its result. */
    public static Object callFunction(String sessionToken, String name, JSONObject params) throws Exception {
        return post("/parse/functions/" + name, params, sessionToken).opt("result");
    }

    private static JSONObject post(String path, JSONObject body, String sessionToken) throws Exception {
        return rest("POST", path, body, sessionToken);
    }

    /** The backend's REST as the user of sessionToken, or with the master key (server-only data) when it is null. */
    public static JSONObject rest(String method, String path, JSONObject body, String sessionToken) throws Exception {
        byte[] bytes = body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
        return new JSONObject(new String(send(method, path, bytes, sessionToken), StandardCharsets.UTF_8));
    }

    public static byte[] send(String method, String path, byte[] body, String sessionToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Parse-Application-Id", ParseConnector.getApplicationId(2));
        if (sessionToken != null) {
            connection.setRequestProperty("X-Parse-Session-Token", sessionToken);
        } else {
            connection.setRequestProperty("X-Parse-Master-Key", Files.readString(Paths.get("stubs/backend/.run/master-key")).trim());
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.transferTo(bytes);
        }
        if (code >= 400) {
            throw new AssertionError(method + " " + path + " answered " + code + ": " + bytes.toString(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper (and lets background threads work) until the supplier gives non-null. */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }
}
