package com.intellij.kubernetes.util

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Controller that resumes the given [CancellableContinuation] with its result or cancels it <p>
 */
abstract class ContinuationController<T>(private val continuation: CancellableContinuation<T>) : Callback<T>() {

  /**
   * Each callback outcome maps to exactly one way of finishing the continuation.
   */
  override fun doOnFailed(throwable: Throwable) {
    continuation.resumeWithException(throwable)
  }

  override fun doOnSucceed(value: T) {
    continuation.resume(value)
  }

  /**
   * Cancelling the continuation cancels the suspended caller rather than resuming it with a value.
   */
  override fun doCancel() {
    continuation.cancel()
  }
}
