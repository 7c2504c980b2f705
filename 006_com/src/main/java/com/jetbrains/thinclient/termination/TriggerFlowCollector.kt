package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns every upstream element into a new [HelpAction] for the downstream collector.
 */
class TriggerFlowCollector<T>(
    private val downstream: FlowCollector<TerminationAction>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(HelpAction())
    }
}
