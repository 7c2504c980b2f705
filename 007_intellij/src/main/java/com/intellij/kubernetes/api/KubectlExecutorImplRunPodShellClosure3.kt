/*
 * Handles only the process-ready event, passing its process handler to the supplied callback and
 * ignoring all other events.
 */
package com.intellij.kubernetes.api

import com.intellij.execution.process.ProcessHandler

internal class KubectlExecutorImplRunPodShellClosure3(private val onProcessReady: (ProcessHandler) -> Unit) : suspend (ProcessFlowEvent) -> Unit {
  override suspend operator fun invoke(e: ProcessFlowEvent) {
    if (e is ProcessFlowEvent.OnProcessReady) {
      onProcessReady(e.processHandle)
    }
  }
}
