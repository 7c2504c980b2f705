/*
 * Holds either a value or a TelepresenceProblem and is built only through success or failure,
 * where a non-null reason marks failure.
 */
package com.intellij.kubernetes.telepresence

class TelepresenceResult<out T> private constructor(private val _value: T?, private val _reason: TelepresenceProblem?) {
  val isSuccess
    get() = _reason == null

  val isFailure
    get() = _reason != null

  /**
   * Reading value on a failure, or reason on a success, throws through the !! check.
   */
  val value
    get() = _value!!

  val reason
    get() = _reason!!

  companion object {
    fun <T> success(value: T) =
      TelepresenceResult(value, null)

    fun failure(reason: TelepresenceProblem): TelepresenceResult<Nothing> =
      TelepresenceResult(null, reason)
  }
}
