/*
 * Holds the saved state of ConnectionCoroutines.retry between suspensions; on resume it flags
 * label, records the outcome and calls retry on the held connection with null for every value
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.frontend.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the Kotlin standard library, hence the suppression above.
internal class RetryFlowContinuation(
  internal val connection: ConnectionCoroutines,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var savedSource: Any? = null
  var savedCallback: Any? = null
  var savedFlow: Any? = null
  var savedConfig: Any? = null
  var savedTarget: Any? = null
  var savedState: Any? = null
  /**
   * The lower bits of label hold the step, and the sign bit is set on each resume, so 1 becomes
   * 0x80000001.
   */
  var label: Int = 0
  var result: Any? = null

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.label = this.label or Int.MIN_VALUE
    this.result = result
    return connection.retry(null, null, null, null, this)
  }
}
