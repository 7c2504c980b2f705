/*
 * Carries the saved state of ConnectionCoroutines.connect between suspensions; resuming records
 * the outcome, flags label with the sign bit and re-enters connect, passing this object as the
 * only non-null argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.frontend.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the Kotlin standard library, hence the suppression above.
internal class ConnectFlowContinuation(
  internal val connection: ConnectionCoroutines,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var savedScope: Any? = null
  var savedClient: Any? = null
  var savedValue: Any? = null
  var savedSession: Any? = null
  var savedInput: Any? = null
  /**
   * These three flags are kept across suspension points alongside the saved references; this class
   * never sets them itself.
   */
  var isFirstAttempt: Boolean = false
  var isCancelled: Boolean = false
  var isConnected: Boolean = false
  var result: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return ConnectionCoroutines.connect(connection, null, null, null, null, null, this)
  }
}
