@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package com.intellij.cwm.frontend.coroutine

import kotlin.coroutines.Continuation

/**
 * The guest connection's flows (connect, retry, close), each a state machine over its frame in this package. Only the
 * frames are in the tree, not the steps that the flows wait for: a flow resumed through its frame ends with the
 * outcome that the frame was resumed with; one called anew has no step to wait for and ends at once.
 */
class ConnectionCoroutines {
  fun retry(source: Any?, callback: Any?, flow: Any?, config: Any?, continuation: Continuation<Any?>): Any? {
    val frame = continuation as? RetryFlowContinuation
    // Unit when the continuation is not this flow's frame or was not resumed.
    if (frame == null || !isResumed(frame.label)) return Unit
    // Clears the sign bit. For example, label Int.MIN_VALUE + 1 becomes 1.
    frame.label -= Int.MIN_VALUE
    // getOrThrow rethrows a failure the frame was resumed with.
    return outcome(frame.result)
  }

  companion object {
    fun connect(connection: ConnectionCoroutines, scope: Any?, client: Any?, value: Any?, session: Any?, input: Any?,
                continuation: Continuation<Any?>): Any? {
      val frame = continuation as? ConnectFlowContinuation
      if (frame == null || !isResumed(frame.label)) return Unit
      frame.label -= Int.MIN_VALUE
      return outcome(frame.result)
    }

    fun close(connection: ConnectionCoroutines, callback: Any?, closed: Any?, continuation: Continuation<Any?>): Any? {
      val frame = continuation as? CloseFlowContinuation
      if (frame == null || !isResumed(frame.label)) return Unit
      frame.label -= Int.MIN_VALUE
      return outcome(frame.result)
    }

    /** A frame's sign bit marks it as resumed. */
    private fun isResumed(label: Int) = label and Int.MIN_VALUE != 0

    /** The value that a frame was resumed with, or the failure thrown. */
    private fun outcome(result: Any?): Any? = (result as Result<Any?>).getOrThrow()
  }
}
