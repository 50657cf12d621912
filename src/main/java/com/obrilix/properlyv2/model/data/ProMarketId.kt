/*
 * Wraps a nullable map so it can be returned through HashMapReturner and serialized.
 */
package com.obrilix.properlyv2.model.data

import com.obrilix.properlyv2.model.HashMapReturner
import java.io.Serializable

class ProMarketId(var proMarketId: HashMap<*, *>?) : HashMapReturner, Serializable {
    override fun getHashMap(): HashMap<*, *>? {
        return proMarketId
    }
}
