// Stand-in for the host platform's promise helpers (Java sees them as org.jetbrains.concurrency.Promises).
@file:JvmName("Promises")

package org.jetbrains.concurrency

fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }

fun <T> rejectedPromise(error: Throwable): Promise<T> = AsyncPromise<T>().also { it.setError(error) }

/** A promise that failed without a cause of its own. */
fun <T> rejectedPromise(): Promise<T> = rejectedPromise(RuntimeException("rejected"))

/** A future that completes as this promise does. */
fun <T> Promise<T>.asCompletableFuture(): java.util.concurrent.CompletableFuture<T> {
  val future = java.util.concurrent.CompletableFuture<T>()
  onSuccess { future.complete(it) }
  onError { future.completeExceptionally(it) }
  return future
}
