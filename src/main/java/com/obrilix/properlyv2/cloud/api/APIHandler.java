/*
 * Builds two Retrofit clients, one for the legacy server and one for the micro-services server,
 * with base locations chosen from App.build, and sends POST requests through them. One lazily
 * created instance owns both clients, so every caller shares the same configuration. Legacy bodies
 * get the application id and JavaScript key added before sending, while micro-services calls wrap
 * a login token in a fresh body.
 */
package com.obrilix.properlyv2.cloud.api;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.parse.ParseConnector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class APIHandler {

    private static APIHandler sInstance; // Singleton

    private final String LEGACY_SERVER_URL_DEVELOPMENT = "https://legacy.api.example/develop/";
    private final String LEGACY_SERVER_URL_SANDBOX = "https://legacy.api.example/sandbox/";
    private final String LEGACY_SERVER_URL_EVEREST = "https://legacy.api.example/everest/";
    private final String LEGACY_SERVER_URL_STAGING = "https://legacy.api.example/stage/";
    private final String LEGACY_SERVER_URL_PRODUCTION = "https://legacy.api.example/prod/";

    private final String MICRO_SERVICES_SERVER_URL_DEVELOPMENT = "https://develop.services.example/";
    private final String MICRO_SERVICES_SERVER_URL_SANDBOX = "https://sandbox.services.example/";
    private final String MICRO_SERVICES_SERVER_URL_EVEREST = "https://everest.services.example/";
    private final String MICRO_SERVICES_SERVER_URL_STAGING = "https://stage.services.example/";
    private final String MICRO_SERVICES_SERVER_URL_PRODUCTION = "https://prod.services.example/";

    private static final long HTTP_TIMEOUT = 30;

    private Retrofit legacyRetrofit;
    private Retrofit microServicesRetrofit;

    private APIServices legacyApiServices;
    private APIServices microServicesApiServices;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static APIHandler getInstance() {
        if (sInstance == null) {
            sInstance = new APIHandler();
        }
        return sInstance;
    }

    private APIHandler() {
        // One mapper shared by both converters, with Map bound to HashMap so JSON read into a
        // Map-typed target is built as a HashMap.
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule("Test", Version.unknownVersion());
        simpleModule.addAbstractTypeMapping(Map.class, HashMap.class);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(App.build == 2 ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient =
                new OkHttpClient.Builder().connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        mapper.registerModule(simpleModule);
        // Each build() on the shared builder makes its own OkHttpClient with the same 30-second
        // timeouts; the callback executor posts to the main looper, so Callback methods run on the
        // UI thread.
        legacyRetrofit = new Retrofit.Builder().
                client(httpClient.build()).
                baseUrl(ParseConnector.getRestUrl(getLegacyAPILocation())).
                callbackExecutor(new Handler(Looper.getMainLooper())::post).
                addConverterFactory(JacksonConverterFactory.create(mapper)).
                build();
        microServicesRetrofit = new Retrofit.Builder().
                client(httpClient.build()).
                baseUrl(ParseConnector.getRestUrl(getMicroServicesAPILocation())).
                callbackExecutor(new Handler(Looper.getMainLooper())::post).
                addConverterFactory(JacksonConverterFactory.create(mapper)).
                build();
        // Both services implement the same interface and differ only in base URL, so the target
        // server depends on which field a call goes through.
        legacyApiServices = legacyRetrofit.create(APIServices.class);
        microServicesApiServices = microServicesRetrofit.create(APIServices.class);
    }

    /**
     * Adds the two standard keys into the caller's own map, then enqueues the POST; the outcome
     * arrives later through callback.onResponse or onFailure.
     */
    public void legacyPostRequest(String endpoint, HashMap<String, Object> body, APIHashMapCallback callback) {
        addStandardBodyParams(body);
        legacyApiServices.postHashMap(endpoint, body).enqueue(callback);
    }

    /**
     * The body holds exactly one entry, externalTokenId mapped to loginToken; the endpoint may
     * contain slashes because getAccessToken marks its path as already encoded.
     */
    public void microServicesPostRequest(String endpoint, String loginToken, Callback<String> callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put("externalTokenId", loginToken);
        microServicesApiServices.getAccessToken(endpoint, body).enqueue(callback);
    }

    /**
     * Writes into the given map and returns it; a null map comes back unchanged with nothing
     * added. Both values come from ParseConnector for the current build.
     */
    private Map<String, Object> addStandardBodyParams(Map<String, Object> body) {
        if (body != null) {
            body.put(APIRequestKeys.KEY_APPLICATION_ID, ParseConnector.getApplicationId(App.build));
            body.put(APIRequestKeys.KEY_JAVASCRIPT_KEY, ParseConnector.getJavaScriptKey(App.build));
        }
        return body;
    }

    /**
     * Maps App.build to a base location: 0 development, 1 staging, 2 production, 3 sandbox, 4
     * everest; the micro-services lookup below uses the same numbering.
     */
    private String getLegacyAPILocation() {
        switch (App.build) {
            case 0:
                return LEGACY_SERVER_URL_DEVELOPMENT;
            case 1:
                return LEGACY_SERVER_URL_STAGING;
            case 2:
                return LEGACY_SERVER_URL_PRODUCTION;
            case 3:
                return LEGACY_SERVER_URL_SANDBOX;
            case 4:
                return LEGACY_SERVER_URL_EVEREST;
            default:
                return "";
        }
    }

    private String getMicroServicesAPILocation() {
        switch (App.build) {
            case 0:
                return MICRO_SERVICES_SERVER_URL_DEVELOPMENT;
            case 1:
                return MICRO_SERVICES_SERVER_URL_STAGING;
            case 2:
                return MICRO_SERVICES_SERVER_URL_PRODUCTION;
            case 3:
                return MICRO_SERVICES_SERVER_URL_SANDBOX;
            case 4:
                return MICRO_SERVICES_SERVER_URL_EVEREST;
            default:
                return "";
        }
    }
}
