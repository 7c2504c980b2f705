/*
 * Passes each process flow event to the context's log publisher, which is looked up again for
 * every event.
 */
package com.intellij.kubernetes.api

internal class KubectlExecutorImplApplyClosure3(private val executor: KubectlExecutorImpl, private val context: Context) : suspend (ProcessFlowEvent) -> Unit {
  override suspend operator fun invoke(event: ProcessFlowEvent) {
    logPublisher(executor.project, context).invoke(event)
  }
}
