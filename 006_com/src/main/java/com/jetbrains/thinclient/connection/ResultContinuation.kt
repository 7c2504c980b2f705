/*
 * Stores the value from each resume, marks the label and hands control back to the holder's
 * processing.
 */
package com.jetbrains.thinclient.connection

internal class ResultContinuation(
    private val holder: CollectorHolder,
) {
    private var result: Any? = null

    private var label: Int = 0
    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the sign bit is set and the other bits are kept, so calls after the first leave the
        // label unchanged.
        this.label = this.label or Int.MIN_VALUE
        return holder.process(false)
    }
}
