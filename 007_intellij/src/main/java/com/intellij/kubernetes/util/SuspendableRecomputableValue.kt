/*
 * Stores the result of a suspending computation run by ComputedByOneValue and hands it out through
 * getDataToGetValue. A disabled flag gates that read: clearing, failure and cancellation set it,
 * while success only replaces the stored value.
 */
package com.intellij.kubernetes.util

@Deprecated("not actually useful")
class SuspendableRecomputableValue<T>(
  coroutineName: String,
  compute: suspend () -> T
) : ComputedByOneValue<T, T>(
  coroutineName,
  clearAction = { },
  getClearValue = { _,_ -> },
  getComputedOrigin = compute
) {

  @Volatile private var dataInternal: T? = null
  // Starts true, so the first read after construction or after any clear returns null and then
  // turns reads back on.
  @Volatile private var disabled = true

  override fun getDataInternal() = dataInternal

  // the stored value is handed out only once it is computed and no recomputation is pending or running
  override fun getDataToGetValue() = getDataInternal()?.takeIf { !disabled && !computingInternal }
      .also { disabled = false }

  override fun getValue(from: T): T = from

  override fun onFailed(throwable: Throwable) {
    doClear()
  }

  override fun onSucceed(newValue: T) {
    dataInternal = newValue
  }

  override fun onCancelled() {
    doClear()
  }

  override fun doClear() {
    disabled = true
  }

  // Reads the stored value under the base lock without checking the disabled flag, so a value kept
  // from before a clear is still returned.
  fun getComputedValue(): T? = synchronized(lock) {
    getDataInternal()
  }
}
