package com.obrilix.properlyv2.login;

import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.parse.ParseConfig;
import com.parse.ParseUser;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

/** What the account tests start from: rows only the server writes (master key), a logged-in user, a remote config. */
public final class AccountSeed {

    private AccountSeed() {
    }

    /** Makes the session token the app's current user, as the login screen does after a logout. */
    public static User logIn(String sessionToken) throws Exception {
        GraphQLHandler.resetClient(); // logout drops the client that carries the last user's session
        User user = (User) ParseUser.become(sessionToken);
        UserRepository.Companion.getInstance().setUser(user);
        return user;
    }

    public static JSONObject me(String sessionToken) throws Exception {
        return rest("GET", "/parse/users/me", null, sessionToken);
    }

    /** A partner's one-time login token for the user, as the branded-link service issues it. */
    public static String loginToken(String userId) throws Exception {
        String token = UUID.randomUUID().toString();
        JSONObject user = new JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", userId);
        rest("POST", "/parse/classes/ExternalToken", new JSONObject().put("token", token).put("user", user), null);
        return token;
    }

    /** A row as the user of sessionToken saves it (with the master key when null); returns its id. */
    public static String create(String sessionToken, String className, JSONObject fields) throws Exception {
        return rest("POST", "/parse/classes/" + className, fields, sessionToken).getString("objectId");
    }

    /** Sets fields only the server writes (phoneVerified, role) on a user. */
    public static void updateUser(String userId, JSONObject fields) throws Exception {
        rest("PUT", "/parse/users/" + userId, fields, null);
    }

    /** Rows of className matching where, read with the master key. */
    public static JSONArray find(String className, JSONObject where) throws Exception {
        String query = "?order=-createdAt&where=" + URLEncoder.encode(where.toString(), StandardCharsets.UTF_8);
        return rest("GET", "/parse/classes/" + className + query, null, null).getJSONArray("results");
    }

    public static String serverLog() throws Exception {
        return Files.readString(Paths.get("stubs/backend/.run/server.log"));
    }

    /**
     * Replaces the remote config the app last fetched with the server's one plus params, as a
     * fetch would; an empty map puts the server's config back.
     */
    public static void remoteConfig(Map<String, Object> params) throws Exception {
        ProperlyParseConfig.getInstance(); // its own fetch first: fetches run one after another
        Map<String, Object> all = new HashMap<>((Map<String, Object>) hidden(ParseConfig.get(), "getParams"));
        all.putAll(params);
        Constructor<ParseConfig> make = ParseConfig.class.getDeclaredConstructor(Map.class);
        make.setAccessible(true);
        Object current = hidden(hidden(null, "getConfigController"), "getCurrentConfigController");
        Method set = current.getClass().getDeclaredMethod("setCurrentConfigAsync", ParseConfig.class);
        set.setAccessible(true);
        ((bolts.Task<?>) set.invoke(current, make.newInstance(all))).waitForCompletion();
    }

    private static Object hidden(Object target, String method) throws Exception {
        Method m = (target == null ? ParseConfig.class : target.getClass()).getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(target);
    }

    private static JSONObject rest(String method, String path, JSONObject body, String sessionToken) throws Exception {
        return Backend.rest(method, path, body, sessionToken);
    }
}
