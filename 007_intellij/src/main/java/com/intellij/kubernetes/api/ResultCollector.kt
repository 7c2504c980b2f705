package com.intellij.kubernetes.api

import kotlinx.coroutines.flow.FlowCollector

/**
 * Buffers a process's stdout and stderr text while forwarding every event to a default collector
 * for the exit code.
 */
class ResultCollector : FlowCollector<ProcessFlowEvent> {
  private val defaultCollector = DefaultCollector()
  private val _stdOut = StringBuilder()
  private val _stdError = StringBuilder()

  override suspend fun emit(value: ProcessFlowEvent) {
    // the default collector keeps track of the exit code
    defaultCollector.emit(value)
    when (value) {
      is ProcessFlowEvent.OnProcessOutput.OnStdOut -> _stdOut.append(value.processEvent.text)
      is ProcessFlowEvent.OnProcessOutput.OnStdError -> _stdError.append(value.processEvent.text)
    }
  }

  val stdOut get() = _stdOut.toString()

  /** The exit code of the process, -1 until it ended. */
  val exitCode: Int get() = defaultCollector.exitCode

  /**
   * Returns stdout only when exit code is zero; otherwise throws with the collected stderr text.
   */
  val stdOutOrThrow get() =
    _stdOut.toString().takeIf { defaultCollector.exitCode == 0 } ?: throw RequestFailedException(stdError)
  val stdError get() = _stdError.toString()
}
