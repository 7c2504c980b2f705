/*
 * Bridges a string callback to a suspended coroutine by resuming its continuation with the
 * received logs.
 */
package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ReceiveGatewayLogsCallback(private val continuation: CancellableContinuation<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // A continuation resumes at most once, so a second invocation throws.
        continuation.resume(it)
    }
}
