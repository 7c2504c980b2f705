package com.intellij.kubernetes.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * A value that one computation at a time produces: callers that ask while it runs wait for the same result.
 * Subclasses decide what is stored and handed out ([getDataToGetValue], [getValue]) and what a result, a
 * failure, a cancellation or [clear] does to the store.
 */
abstract class ComputedByOneValue<T, D>(
  private val coroutineName: String,
  private val compute: suspend () -> T,
  private val onNewValue: (T?, T?) -> Unit = { _, _ -> },
) {
  private var clearAction: () -> Unit = {}

  // Same as the primary constructor, except that clearAction runs after every clear, outside the
  // lock.
  constructor(coroutineName: String,
              clearAction: () -> Unit,
              getClearValue: (T?, T?) -> Unit,
              getComputedOrigin: suspend () -> T) : this(coroutineName, getComputedOrigin, getClearValue) {
    this.clearAction = clearAction
  }

  protected val lock: Any = Any()

  /** Whether a computation runs; read and written under [lock]. */
  protected var computingInternal: Boolean = false
    private set

  private var computation: Deferred<T>? = null
  // The SupervisorJob keeps a failed computation from cancelling the scope, so later calls can
  // compute again.
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName(coroutineName))

  /** The data to hand out without computing, null when a computation is needed. */
  protected abstract fun getDataToGetValue(): D?

  protected abstract fun getValue(from: D): T

  /** The stored data whatever its state, null when there is none. */
  protected abstract fun getDataInternal(): D?

  protected abstract fun onFailed(throwable: Throwable)

  protected abstract fun onSucceed(newValue: T)

  protected abstract fun onCancelled()

  protected abstract fun doClear()

  suspend fun getValue(): T {
    val deferred = synchronized(lock) {
      // Returns from getValue with the stored value, and no computation starts.
      getDataToGetValue()?.let { return getValue(it) }
      // Joins a running computation rather than starting a second one.
      computation ?: scope.async { compute() }.also {
        computation = it
        computingInternal = true
      }
    }
    // Awaited outside the lock, so other callers and clear can take the lock meanwhile.
    val result = runCatching { deferred.await() }
    synchronized(lock) {
      // Only the first waiter that finds its own finished computation still current updates the
      // store. After clear or a newer computation, the result is only returned.
      if (computation === deferred && deferred.isCompleted) {
        computation = null
        computingInternal = false
        result.fold(
          onSuccess = { newValue ->
            val oldValue = getDataInternal()?.let { data -> runCatching { getValue(data) }.getOrNull() }
            onSucceed(newValue)
            onNewValue(newValue, oldValue)
          },
          onFailure = { if (it is CancellationException) onCancelled() else onFailed(it) })
      }
    }
    // Every waiter receives the value or rethrows the failure, including the cancellation caused
    // by clear.
    return result.getOrThrow()
  }

  /** Forgets the stored data and stops a running computation. */
  fun clear() {
    synchronized(lock) {
      computation?.cancel()
      computation = null
      computingInternal = false
      doClear()
    }
    clearAction()
  }
}
