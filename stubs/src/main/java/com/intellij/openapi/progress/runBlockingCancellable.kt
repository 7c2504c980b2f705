// Stand-in for the host platform's runBlockingCancellable: runs a coroutine and blocks until it is done.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Plain runBlocking: cancelling the caller's progress indicator does not cancel the coroutine, as
 * it does in the platform.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)
