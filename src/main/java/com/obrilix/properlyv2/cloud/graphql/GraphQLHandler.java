/*
 * Builds and holds one shared Apollo GraphQL client for the backend chosen by App.build. The
 * client has a SQLite-backed normalized cache, websocket subscriptions and the current user's
 * session token attached. The constructor reads the session token and the build value once. It
 * wires one OkHttpClient (logging, session header, timeouts) into both the HTTP transport and the
 * subscription transport, and registers an id-based cache key resolver. getInstance creates the
 * client lazily and reuses it. resetClient drops it so the next getInstance rebuilds it with the
 * then-current token and build, while clearCache empties stored responses but keeps the client.
 */
package com.obrilix.properlyv2.cloud.graphql;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.cache.normalized.ApolloStoreOperation;
import com.apollographql.apollo.cache.normalized.CacheKey;
import com.apollographql.apollo.cache.normalized.CacheKeyResolver;
import com.apollographql.apollo.cache.normalized.sql.ApolloSqlHelper;
import com.apollographql.apollo.cache.normalized.sql.SqlNormalizedCacheFactory;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.subscription.SubscriptionConnectionParams;
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.apollo.ISO8601Adapter;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.calravan.api.graphql.type.CustomType;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class GraphQLHandler {

    private final String GRAPHQL_BASE_ENDPOINT_DEVELOPMENT = "develop.backend.example/api";
    private final String GRAPHQL_BASE_ENDPOINT_SANDBOX = "sandbox.backend.example/api";
    private final String GRAPHQL_BASE_ENDPOINT_EVEREST = "everest.backend.example/api";
    private final String GRAPHQL_BASE_ENDPOINT_STAGING = "stage.backend.example/api";
    private final String GRAPHQL_BASE_ENDPOINT_PRODUCTION = "prod.backend.example/api";

    /**
     * Shared instance, created on first getInstance and set back to null by resetClient.
     */
    private static GraphQLHandler sInstance;

    /**
     * Used for the connect, read, write and whole-call limits alike.
     */
    private static final long GRAPHQL_TIMEOUT = 30; // in seconds

    final private ApolloClient mApolloClient;

    /**
     * Everything here is fixed for the client's lifetime: the session token and App.build are read
     * only now, so a login change needs resetClient before getInstance.
     */
    public GraphQLHandler() {
        // The normalized cache lives in a SQLite database file in the app context, so cached
        // records outlive the process until clearCache runs.
        final ApolloSqlHelper apolloSqlHelper = ApolloSqlHelper.create(App.getMainContext(), "ProperlyGraphQL.db");
        final SqlNormalizedCacheFactory cacheFactory = new SqlNormalizedCacheFactory(apolloSqlHelper);

        // Keys records by their "id" so the same object returned by different queries is stored as
        // one record, and a query field taking an id argument can be answered from that record.
        final CacheKeyResolver resolver = new CacheKeyResolver() {
            @Nonnull
            @Override
            public CacheKey fromFieldRecordSet(@Nonnull final ResponseField field, @Nonnull final Map<String, Object> recordSet) {
                // An id value that is not a String throws ClassCastException at this cast.
                return formatCacheKey((String)recordSet.get("id"));
            }

            @Nonnull
            @Override
            public CacheKey fromFieldArguments(@Nonnull final ResponseField field, @Nonnull final Operation.Variables variables) {
                // Resolves the field's "id" argument against the operation variables, giving the
                // same key as the stored record with that id.
                return formatCacheKey((String)field.resolveArgument("id", variables));
            }

            private CacheKey formatCacheKey(final String id) {
                // Objects without a usable id get NO_KEY, so the store falls back to its default
                // key for them instead of merging them under an empty id.
                if (id == null || id.isEmpty()) {
                    return CacheKey.NO_KEY;
                } else {
                    return CacheKey.from(id);
                }
            }
        };

        SubscriptionConnectionParams params = new SubscriptionConnectionParams();
        // Stays empty when the user has no session token, so the header is still sent but blank.
        String sessionToken = "";
        if (UserRepository.Companion.getInstance().getUser().getSessionToken() != null) {
            sessionToken = UserRepository.Companion.getInstance().getUser().getSessionToken();
        }
        // Sent when the subscription websocket connects, separately from the HTTP header added
        // below.
        params.put("x-Parse-Session-Token", sessionToken);
        params.put("X-Parse-Request-UUID", "android_app");

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Build value 2 is the one the endpoint switches map to the production host; every other
        // build logs full request and response bodies.
        logInterceptor.setLevel(App.build == 2 ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Add all the Essential Interceptors
        builder.addInterceptor(logInterceptor);
        // Copied into a final local so the interceptor lambda can capture it; the header value
        // never changes for this client.
        final String token = sessionToken;
        // Because the same OkHttpClient also backs the websocket transport, its requests get this
        // header as well.
        builder.addInterceptor(chain -> {
            Request request = chain.request().newBuilder()
                    .header("X-Parse-Session-Token", token)
                    .build();
            return chain.proceed(request);
        });
        // Defining the timeout for each OkHTTPClient Operation for the Apollo Client
        builder.connectTimeout(GRAPHQL_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(GRAPHQL_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(GRAPHQL_TIMEOUT, TimeUnit.SECONDS)
                .callTimeout(GRAPHQL_TIMEOUT, TimeUnit.SECONDS);

        // A failed connection is reported to the caller rather than silently retried by OkHttp.
        builder.retryOnConnectionFailure(false);

        OkHttpClient okHttpClient = builder.build();

        this.mApolloClient = ApolloClient.builder()
                .addCustomTypeAdapter(CustomType.DATETIME,
                        new ISO8601Adapter())
                .serverUrl(getGraphQLAPIEndpoint())
                .normalizedCache(cacheFactory, resolver)
                .subscriptionTransportFactory(
                        new WebSocketSubscriptionTransport.Factory(
                                getGraphQLSubscriptionAPIEndpoint(),
                                okHttpClient
                        )
                )
                .subscriptionConnectionParams(params)
                .okHttpClient(okHttpClient)
                .defaultResponseFetcher(ApolloResponseFetchers.CACHE_AND_NETWORK)
                .build();
    }

    /**
     * Lazily creates the instance on first use and hands back the same one until resetClient is
     * called.
     */
    public static GraphQLHandler getInstance() {
        if (sInstance == null) {
            sInstance = new GraphQLHandler();
        }
        return sInstance;
    }

    public ApolloClient getApolloClient() {
        return mApolloClient;
    }

    public String getGraphQLAPIEndpoint() {
        String baseUrl = "https://";
        switch (App.build) {
            case 0:
                baseUrl = "https://" + GRAPHQL_BASE_ENDPOINT_DEVELOPMENT;
                break;
            case 1:
                baseUrl = "https://" + GRAPHQL_BASE_ENDPOINT_STAGING;
                break;
            case 2:
                baseUrl = "https://" + GRAPHQL_BASE_ENDPOINT_PRODUCTION;
                break;
            case 3:
                baseUrl = "https://" + GRAPHQL_BASE_ENDPOINT_SANDBOX;
                break;
            case 4:
                baseUrl = "https://" + GRAPHQL_BASE_ENDPOINT_EVEREST;
                break;
        }
        // The assembled URL is passed through ParseConnector before use.
        return ParseConnector.getGraphQLUrl(baseUrl + "/graphql");
    }

    /**
     * Mirrors getGraphQLAPIEndpoint with the websocket scheme, so both transports always target
     * the same backend.
     */
    private String getGraphQLSubscriptionAPIEndpoint() {
        String baseUrl = "wss://";
        switch (App.build) {
            case 0:
                baseUrl = "wss://" + GRAPHQL_BASE_ENDPOINT_DEVELOPMENT;
                break;
            case 1:
                baseUrl = "wss://" + GRAPHQL_BASE_ENDPOINT_STAGING;
                break;
            case 2:
                baseUrl = "wss://" + GRAPHQL_BASE_ENDPOINT_PRODUCTION;
                break;
            case 3:
                baseUrl = "wss://" + GRAPHQL_BASE_ENDPOINT_SANDBOX;
                break;
            case 4:
                baseUrl = "wss://" + GRAPHQL_BASE_ENDPOINT_EVEREST;
                break;
        }
        return ParseConnector.getGraphQLSubscriptionUrl(baseUrl + "/subscription");
    }

    public void clearCache() {
        // Both callbacks ignore the outcome, so callers get no signal when the normalized cache
        // has been cleared.
        mApolloClient.clearNormalizedCache(new ApolloStoreOperation.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        // Clears the HTTP-level response cache too, which the normalized cache clear does not
        // cover.
        mApolloClient.clearHttpCache();
    }

    /**
     * Instances already handed out keep working; only later getInstance calls build a fresh
     * client.
     */
    public static void resetClient() {
        sInstance = null;
    }

}
