package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the same collector instance passed in, so its state can be read once the flow has been
 * fully collected.
 */
suspend inline fun <T, R : FlowCollector<T>> Flow<T>.collectAndGet(collector: R) : R {
  collect(collector)
  return collector
}

/**
 * Suspends until the flow completes, then reads the exit code recorded by the collector.
 */
suspend fun Flow<ProcessFlowEvent>.waitExitCode() = collectAndGet(DefaultCollector()).exitCode
