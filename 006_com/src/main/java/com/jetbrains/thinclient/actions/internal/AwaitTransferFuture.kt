/*
 * Wraps a CompletableFuture as a suspending step that takes a coroutine scope and resumes only
 * after the future completes.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

internal class AwaitTransferFuture(private val future: CompletableFuture<Unit>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends without blocking the thread; a failed future rethrows its exception here.
    future.await()
  }
}
