/*
 * Runs each suspend block passed to emit, catching any exception it throws and logging it with
 * GatewayLinkWsClient's logger rather than letting it cancel collection.
 */
package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.diagnostic.getOrLogException
import kotlinx.coroutines.flow.FlowCollector

internal object GatewayLinkWsClientCollector : FlowCollector<suspend () -> Unit> {
    override suspend fun emit(value: suspend () -> Unit) {
        with(GatewayLinkWsClient.logger) {
            runCatching { value() }.getOrLogException(this)
        }
    }

}
