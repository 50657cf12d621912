// Stand-in for SqlNormalizedCacheFactory of Apollo Android 2.x's SQL normalized cache (not served):
// hands the caching on to the served apollo-normalized-cache LRU cache, with no eviction.
package com.apollographql.apollo.cache.normalized.sql;

import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.RecordFieldJsonAdapter;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCache;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;

public final class SqlNormalizedCacheFactory extends NormalizedCacheFactory<LruNormalizedCache> {

    private final LruNormalizedCacheFactory lruFactory = new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION);

    public SqlNormalizedCacheFactory(ApolloSqlHelper helper) {
    }

    @Override
    public LruNormalizedCache create(RecordFieldJsonAdapter recordFieldAdapter) {
        return lruFactory.create(recordFieldAdapter);
    }
}
