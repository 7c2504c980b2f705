package com.intellij.kubernetes.util

/**
 * Container to hold a value and compute it. <p>
 *
 * The 'compute' is being executed on first [value] call, its result ([CachedData.value] or [CachedData.throwable])
 * is cached to return until [clear] is called.
 *
 * @param coroutineName name of coroutine is being executed to compute failsafe data/result
 * @param compute is being executed on first [value] call
 */
open class CachedValue<T>(
  coroutineName: String,
  onNewValue: (T) -> Unit = {},
  compute: suspend () -> T,
) : ComputedByOneValue<T, CachedValue.CachedData<T>>(
  coroutineName = coroutineName,
  compute = compute,
  onNewValue = { newValue, _ -> newValue?.let { onNewValue(newValue) } }
) {

  // Null until the first compute finishes and again after clear; holds either the value or the
  // failure, never both.
  private var data: CachedData<T>? = null

  class CachedData<T>(
    val value: T?,
    val throwable: Throwable?
  )

  override fun getDataToGetValue() = data

  override fun getValue(from: CachedData<T>): T {
    // A cached failure is rethrown on every read, wrapped in FailedException, until clear is
    // called.
    return from.value ?: from.throwable?.let { throw FailedException(it) } ?: error("Unexpected cached data")
  }

  override fun onFailed(throwable: Throwable) {
    data = CachedData(null, throwable)
  }

  override fun onSucceed(newValue: T) {
    data = CachedData(newValue, null)
  }

  // Cancellation caches nothing, so the next read computes again.
  override fun onCancelled() {
  }

  // No fallback data is offered while no result is cached.
  override fun getDataInternal(): CachedData<T>? = null

  override fun doClear() {
    data = null
  }

  /**
   * @return true if is now being computed, false otherwise
   */
  val computing: Boolean
    get() {
      // Read under the lock shared with the computation so the flag matches the current state.
      synchronized(lock) {
        return computingInternal
      }
    }
}
