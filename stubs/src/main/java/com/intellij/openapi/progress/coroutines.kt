// Stand-in for the host platform's bridges between coroutines and blocking code.
@file:JvmName("CoroutinesKt")

package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

/** Runs blocking code from a coroutine. */
suspend fun <T> blockingContext(action: () -> T): T = action()

/** Runs code that reports to a progress indicator from a coroutine. */
suspend fun <T> coroutineToIndicator(action: () -> T): T = action()

/** Runs a coroutine and waits for it from blocking code. */
fun <T> runBlockingMaybeCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)

/** Throws when the coroutine that runs it has been cancelled. */
suspend fun checkCanceled() {
  kotlinx.coroutines.currentCoroutineContext().job.ensureActive()
}
