/*
 * Times one ping round trip by suspending until the remote call completes, then stopping the
 * interim updater and publishing the final elapsed milliseconds.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.threading.SynchronousScheduler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancelAndJoin

internal class PingCallJob(
    private val call: RdCall<Unit, Unit>,
    private val updater: Deferred<Unit>,
    private val pingProperty: IProperty<Int>,
    private val tracker: ProtocolPingTracker,
    private val startNanos: Long
) {
    suspend fun run() {
        call.startSuspending(Unit, SynchronousScheduler)

        // The updater is cancelled and joined first so that it cannot overwrite the final value
        // after it is set.
        updater.cancelAndJoin()

        val elapsedMs = tracker.elapsedMillis(startNanos).toInt()
        pingProperty.set(elapsedMs)
    }
}
