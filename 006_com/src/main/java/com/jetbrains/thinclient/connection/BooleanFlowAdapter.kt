/*
 * Presents an upstream flow of any values as a Flow<Boolean>: each collection subscribes upstream
 * through a BooleanFilterCollector2 that wraps the downstream collector.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowAdapter(private val upstream: Flow<Any>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilterCollector2(collector))
    }
}
