/*
 * Publishes the most recent reported network latency as a read-only reactive property, and marks a
 * connected value as stale if no newer report arrives within a configured timeout. Each report
 * opens a new sequential lifetime, which cancels the previous report's pending stale check.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.settings.timeouts.NetworkTimeouts

import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime : Lifetime) {
    private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

    private val _networkLatency : Property<ThinClientNetworkLatency> = Property(ThinClientNetworkLatency.NotInitialized)

    val networkLatency : IPropertyView<ThinClientNetworkLatency> = _networkLatency

    fun reportNetworkLatency(latency: Int) {
        // Calling next() ends the previous lifetime first, so an older delayed coroutine can never
        // overwrite this newer value.
        val latencyMetricLifetime = staleStatusCheckLifetimes.next()

        // A negative latency starts no stale timer, so NoConnectionToHost stays until the next
        // report.
        if (latency < 0) {
            _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
        } else {
            _networkLatency.value = ThinClientNetworkLatency.Connected(latency)

            // Unless a newer report terminates this lifetime first, mark the value as stale after the timeout
            latencyMetricLifetime.launchBackground {
                delay(NetworkTimeouts.instance.staleLatencyTimeout().get())
                // Keeps the last measured number, so a report of 40 becomes
                // NoValueFromGateway(40).
                _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
            }
        }
    }
}
