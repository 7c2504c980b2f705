/*
 * Holds the suspended state of ConnectedResult.runSession (a saved result, two saved arguments and
 * a label). Resuming it calls runSession again with this object, so the call can pick up that
 * saved state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jetbrains.thinclient.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SessionContinuation(
    internal val outer: ConnectedResult,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    internal var result: Result<Any?> = Result.success(null)
    internal var firstArg: Any? = null
    internal var secondArg: Any? = null
    internal var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // This is stored before re-entry so that runSession can read what the awaited call
        // produced.
        this.result = result
        // Sign bit tells the state machine that it is being resumed
        label = label or 0x80000000.toInt()
        return outer.runSession(null, this)
    }
}
