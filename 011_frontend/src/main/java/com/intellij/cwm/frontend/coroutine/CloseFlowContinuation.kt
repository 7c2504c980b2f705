/*
 * Keeps the locals of ConnectionCoroutines.close alive across suspension: each resume stores the
 * outcome in result, flags label and calls close again, with only this object carrying state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.frontend.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the Kotlin standard library, hence the suppression above.
internal class CloseFlowContinuation(
  internal val connection: ConnectionCoroutines,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var savedCallback: Any? = null
  var savedConnection: Any? = null
  var result: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // OR-ing in Int.MIN_VALUE sets the sign bit and keeps the step bits, so label 3 becomes
    // 0x80000003.
    this.label = this.label or Int.MIN_VALUE
    return ConnectionCoroutines.close(connection, null, null, this)
  }
}
