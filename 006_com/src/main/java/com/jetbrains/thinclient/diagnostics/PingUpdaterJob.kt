/*
 * While a ping is in flight, the displayed value is raised to the time elapsed so far, so a slow
 * reply shows a growing number. The loop stops when the lifetime ends or the scope is cancelled.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.thinclient.settings.ping.PingSettings
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PingUpdaterJob(
    private val lifetime: Lifetime,
    private val tracker: ProtocolPingTracker,
    private val startNanos: Long,
    private val pingProperty: IProperty<Int>
) {
    suspend fun run(scope: CoroutineScope) {
        while (true) {
            if (!lifetime.isAlive || !scope.isActive) break
            // Wait for the configured update interval before raising the displayed ping
            delay(PingSettings.instance.updateIntervalSetting().value() as Duration)
            val ms = tracker.elapsedMillis(startNanos).toInt()
            // Only increases are written, so a larger value already shown is never lowered during
            // the wait.
            if (ms > pingProperty.value) {
                pingProperty.set(ms)
            }
        }
    }
}
