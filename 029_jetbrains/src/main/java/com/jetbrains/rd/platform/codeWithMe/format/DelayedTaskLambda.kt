/*
 * Suspendable callable that, when a marker exists, runs the registry's periodic limit using that
 * same registry's lifetime and interval.
 */
package com.jetbrains.rd.platform.codeWithMe.format

import kotlinx.coroutines.CoroutineScope

internal class DelayedTaskLambda(private val registry: WireEntryRegistry) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing to run while no marker is available
        if (WireEntryRegistry.getMarker() == null) return
        // Lifetime and interval are both taken from the registry given to the constructor.
        val lifetime = WireEntryRegistry.lifetimeOf(registry)
        WireEntryRegistry.runPeriodicLimitOf(registry, lifetime, WireEntryRegistry.intervalOf(registry))
    }
}
