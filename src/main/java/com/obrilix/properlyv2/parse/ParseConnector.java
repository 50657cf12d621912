package com.obrilix.properlyv2.parse;

import com.obrilix.properlyv2.classes.App;
import com.parse.livequery.ParseLiveQueryClient;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Parse wiring per build (0 develop, 1 staging, 2 production, 3 sandbox, 4 everest). Other build
 * codes give empty strings. The system property properly.backend.url, when set, points Parse,
 * LiveQuery, GraphQL, the REST clients and the Google web-service calls at that one server instead.
 */
public class ParseConnector {

    public static final String BACKEND_URL_PROPERTY = "properly.backend.url";

    private static final String[] APPLICATION_IDS = {"develop-app", "stage-app", "prod-app", "sandbox-app", "everest-app"};
    private static final String[] CLIENT_KEYS = {"develop-client-key", "stage-client-key", "prod-client-key", "sandbox-client-key", "everest-client-key"};
    private static final String[] JAVASCRIPT_KEYS = {"develop-js-key", "stage-js-key", "prod-js-key", "sandbox-js-key", "everest-js-key"};
    private static final String[] BUILD_NAMES = {"Development", "Staging", "Production", "Sandbox", "Everest"};
    private static final String[] SERVER_URLS = {
            "https://develop.parse.example/parse/",
            "https://stage.parse.example/parse/",
            "https://prod.parse.example/parse/",
            "https://sandbox.parse.example/parse/",
            "https://everest.parse.example/parse/"};

    private static ParseLiveQueryClient sLiveQueryClient;

    private static String forBuild(String[] values, int build) {
        return build >= 0 && build < values.length ? values[build] : "";
    }

    /**
     * The backend set by properly.backend.url without a trailing slash, e.g.
     * "http://127.0.0.1:1337", or null when the property is unset or empty.
     */
    public static String getBackendUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getApplicationId(int build) {
        return forBuild(APPLICATION_IDS, build);
    }

    public static String getClientKey(int build) {
        return forBuild(CLIENT_KEYS, build);
    }

    public static String getJavaScriptKey(int build) {
        return forBuild(JAVASCRIPT_KEYS, build);
    }

    public static String getEnvironmentBuildName(int build) {
        return forBuild(BUILD_NAMES, build);
    }

    /**
     * Ends with a slash, as Parse.initialize expects.
     */
    public static String getServerUrl(int build) {
        return getBackendUrl() != null ? getBackendUrl() + "/parse/" : forBuild(SERVER_URLS, build);
    }

    /**
     * The Parse server URL with the websocket scheme and without the trailing slash, e.g.
     * "ws://127.0.0.1:1337/parse".
     */
    public static String getLiveQueryUrl(int build) {
        String url = toWebSocket(getServerUrl(build));
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Created once, for the build in force at the first call. Null when the URL is not valid.
     */
    public static ParseLiveQueryClient getLiveQueryClient() {
        if (sLiveQueryClient == null) {
            try {
                sLiveQueryClient = ParseLiveQueryClient.Factory.getClient(new URI(getLiveQueryUrl(App.build)));
            } catch (URISyntaxException e) {
                return null;
            }
        }
        return sLiveQueryClient;
    }

    /**
     * The GraphQL endpoint: buildUrl, or the backend's /graphql when one is set.
     */
    public static String getGraphQLUrl(String buildUrl) {
        return getBackendUrl() != null ? getBackendUrl() + "/graphql" : buildUrl;
    }

    /**
     * The GraphQL subscription endpoint: buildUrl, or the backend's ws(s)://…/subscription.
     */
    public static String getGraphQLSubscriptionUrl(String buildUrl) {
        return getBackendUrl() != null ? toWebSocket(getBackendUrl()) + "/subscription" : buildUrl;
    }

    /**
     * A REST base URL: buildUrl, or the backend's root when one is set.
     */
    public static String getRestUrl(String buildUrl) {
        return getBackendUrl() != null ? getBackendUrl() + "/" : buildUrl;
    }

    /**
     * A Google web-service URL: googleUrl, or the same path under the backend's /google when one is
     * set, e.g. "https://maps.googleapis.com/maps/api/timezone/json?" becomes
     * "http://127.0.0.1:1337/google/maps/api/timezone/json?".
     */
    public static String getGoogleUrl(String googleUrl) {
        return getBackendUrl() != null ? getBackendUrl() + "/google" + googleUrl.substring(googleUrl.indexOf('/', "https://".length())) : googleUrl;
    }

    private static String toWebSocket(String url) {
        // "https://…" becomes "wss://…" and "http://…" becomes "ws://…".
        return url.startsWith("http") ? "ws" + url.substring(4) : url;
    }
}
