package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.FlowCollector

/**
 * Records the exit code of a process flow; it stays -1 when the process never ended. A process that could not
 * be started ends the collection with its [com.intellij.execution.process.ProcessNotCreatedException].
 */
open class DefaultCollector : FlowCollector<ProcessFlowEvent> {
  var exitCode: Int = -1
    private set

  override suspend fun emit(value: ProcessFlowEvent) {
    // Throwing from emit aborts the whole collect with this exception, so the caller gets it
    // instead of an exit code.
    if (value is ProcessFlowEvent.ProcessNotStarted) throw value.exception
    if (value is ProcessFlowEvent.ProcessTerminated) {
      exitCode = value.processEvent.exitCode
    }
  }
}
