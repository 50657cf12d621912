// Stand-in for ApolloSqlHelper of Apollo Android 2.x's SQL normalized cache (not served): the
// cache it names is kept by the served in-memory LRU cache instead (see SqlNormalizedCacheFactory).
package com.apollographql.apollo.cache.normalized.sql;

import android.content.Context;

public final class ApolloSqlHelper {

    private ApolloSqlHelper() {
    }

    public static ApolloSqlHelper create(Context context, String name) {
        return new ApolloSqlHelper();
    }
}
