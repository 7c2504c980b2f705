/*
 * Forwards only standard-output text from a process flow to a callback, so standard error and all
 * other events are ignored.
 */
package com.intellij.kubernetes.api

import com.intellij.kubernetes.logs.stripAnsi
import com.intellij.kubernetes.view.settings.KubernetesLogsSettings

internal class KubectlExecutorImplHandleProcessOutputClosure(private val onOutput: (String) -> Unit) : suspend (ProcessFlowEvent) -> Unit {
  override suspend operator fun invoke(processFlowEvent: ProcessFlowEvent) {
    if (processFlowEvent is ProcessFlowEvent.OnProcessOutput.OnStdOut) {
      val text = processFlowEvent.processEvent.text
      // The setting is read again for each chunk, so turning ANSI dropping on or off takes effect
      // in the middle of a stream.
      val stripped = if (KubernetesLogsSettings.getInstance().dropAnsi) stripAnsi(text) else text
      onOutput(stripped)
    }
  }
}
