package com.intellij.kubernetes.util

/**
 * A value produced on first use and kept until [clear], which hands the old value to [clearActionProducer].
 */
class RecomputableValue<T>(
  private val clearActionProducer: (T) -> Unit = {},
  private val valueProducer: () -> T,
) {
  private val lock = Any()
  private var holder: Holder<T>? = null

  private class Holder<T>(val value: T)

  val value: T
    get() = getValue {}

  /** The value; [whenNewValue] is told when it had to be produced for this call. */
  fun getValue(whenNewValue: (T) -> Unit): T {
    val value = synchronized(lock) {
      // The producer runs under the lock, so concurrent first reads produce a single value.
      holder?.let { return it.value }
      valueProducer().also { holder = Holder(it) }
    }
    // Runs outside the lock, and only for the call that produced the value.
    whenNewValue(value)
    return value
  }

  fun clear() {
    val old = synchronized(lock) { holder.also { holder = null } }
    // Runs outside the lock, and only when a value was held.
    old?.let { clearActionProducer(it.value) }
  }
}
