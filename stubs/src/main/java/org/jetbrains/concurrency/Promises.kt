// Stand-in for the host platform's promise helpers (Java sees them as org.jetbrains.concurrency.Promises).
@file:JvmName("Promises")

package org.jetbrains.concurrency

fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }

/** A promise resolved with null. */
fun <T> resolvedPromise(): Promise<T> = resolvedPromise(null as T)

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

/** A promise that completes as this future does. */
fun <T> java.util.concurrent.CompletableFuture<T>.asPromise(): Promise<T> {
  val promise = AsyncPromise<T>()
  whenComplete { value, error ->
    if (error == null) promise.setResult(value)
    else promise.setError((error as? java.util.concurrent.CompletionException)?.cause ?: error)
  }
  return promise
}
