package com.jetbrains.thinclient.termination

import com.jetbrains.rd.platform.codeWithMe.Z.o as TerminationInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps every upstream element into a [ReasonedTerminationAction] for the downstream collector.
 */
class ModelEventCollector<T>(private val downstream: FlowCollector<TerminationAction>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(ReasonedTerminationAction(value as TerminationInfo))
    }
}
