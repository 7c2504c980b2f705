package com.intellij.kubernetes.api

import com.intellij.openapi.diagnostic.logger

/**
 * Receives the events and messages of the processes run for a cluster. This base one, used when no model is
 * there to show them, writes them to the IDE log only.
 */
open class ClusterLogPublisher {
  open suspend operator fun invoke(processFlowEvent: ProcessFlowEvent) {
    // Only the command line reaches the log; output and lifecycle events are dropped here.
    if (processFlowEvent is ProcessFlowEvent.OnCommandLine) {
      logger<ClusterLogPublisher>().debug(processFlowEvent.commandLine)
    }
  }

  open suspend fun publishIdeProcessLog(message: String) {
    logger<ClusterLogPublisher>().debug(message)
  }

  /**
   * printErr has no effect in this base class; every message is logged at debug level.
   */
  open suspend fun publishConsoleProcessLog(message: String, printErr: Boolean) {
    logger<ClusterLogPublisher>().debug(message)
  }
}
