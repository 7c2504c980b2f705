package com.intellij.kubernetes.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives the one outcome of an operation: a value, a failure or a cancellation. Later outcomes are ignored.
 */
abstract class Callback<T> {
  /**
   * Set by the first of onSucceed, onFailed or cancel. compareAndSet lets exactly one do* method
   * run, even across threads.
   */
  private val done = AtomicBoolean()

  fun onSucceed(value: T) {
    if (done.compareAndSet(false, true)) doOnSucceed(value)
  }

  fun onFailed(throwable: Throwable) {
    if (done.compareAndSet(false, true)) doOnFailed(throwable)
  }

  fun cancel() {
    if (done.compareAndSet(false, true)) doCancel()
  }

  protected abstract fun doOnSucceed(value: T)

  protected abstract fun doOnFailed(throwable: Throwable)

  protected abstract fun doCancel()
}
