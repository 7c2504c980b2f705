/*
 * Shows a ThinClientWindow, sometimes after a delay, then collects its cancellation state with a
 * collector that throws.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.Z.l
import com.jetbrains.rd.platform.codeWithMe.Z.m.A
import kotlin.time.Duration
import kotlinx.coroutines.delay

internal class PeriodicPopupLambda(
    private val enabled: Boolean,
    private val popup: ThinClientWindow,
) {
    suspend fun run() {
        // The wait happens only when enabled is true and the external check also passes.
        if (enabled && l.K.C().C()) {
            val period = A.C.A().Z() as Duration
            delay(period)
        }

        popup.show()
        // Any value the adapted flow emits makes the collection throw
        // OperationUnsupportedException.
        BooleanFlowAdapter(popup.isCancelled).collect(BooleanFlowCollector)
    }
}
