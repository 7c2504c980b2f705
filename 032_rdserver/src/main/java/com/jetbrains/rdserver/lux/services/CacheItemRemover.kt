package com.jetbrains.rdserver.lux.services

/**
 * Removes the given items from the cache of every live [LuxHostConnection].
 */
internal class CacheItemRemover (private val items: List<Int>) {

    fun removeItems() {
        for (connection in LuxHostConnection.allInstances) {
            connection.removeItemsFromCache(items)
        }
    }
}
