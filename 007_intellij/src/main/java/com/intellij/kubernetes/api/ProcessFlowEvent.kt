package com.intellij.kubernetes.api

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessNotCreatedException

/**
 * Lifecycle and output events of one process run, in the order [FlowProcessExecutor] emits them.
 */
abstract class ProcessFlowEvent {
  /**
   * Carries the creation failure; DefaultCollector rethrows it to end the collection.
   */
  class ProcessNotStarted(val exception: ProcessNotCreatedException) : ProcessFlowEvent()

  class OnCommandLine(val commandLine: String) : ProcessFlowEvent()

  class OnProcessReady(val processHandle: ProcessHandler) : ProcessFlowEvent()

  class StartNotified(val processEvent: ProcessEvent) : ProcessFlowEvent()

  /**
   * willBeDestroyed tells whether the process is being killed rather than ending on its own.
   */
  class ProcessWillTerminate(val processEvent: ProcessEvent, val willBeDestroyed: Boolean) : ProcessFlowEvent()

  class ProcessTerminated(val processEvent: ProcessEvent) : ProcessFlowEvent()

  /**
   * Split by stream; a collector that needs all output can match this base class.
   */
  abstract class OnProcessOutput(val processEvent: ProcessEvent) : ProcessFlowEvent() {
    class OnStdOut(processEvent: ProcessEvent) : OnProcessOutput(processEvent)

    class OnStdError(processEvent: ProcessEvent) : OnProcessOutput(processEvent)

    class OnSystem(processEvent: ProcessEvent) : OnProcessOutput(processEvent)
  }
}
