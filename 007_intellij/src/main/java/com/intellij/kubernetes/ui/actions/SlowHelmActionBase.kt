package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.HelmExecutionManager.ExecutionRequest
import org.jetbrains.annotations.Nls

/**
 * A helm command whose output goes to the Helm console; [onProcessFinished] follows it.
 */
abstract class SlowHelmActionBase(@Nls taskTitle: String, dependsOnManualConfiguration: Boolean)
  : HelmCliActionBase(taskTitle, dependsOnManualConfiguration) {

  /**
   * Handed to executeSlowCommand with each request; true unless a subclass overrides it.
   */
  open fun isRepeatableAction(): Boolean = true

  open fun onProcessFinished(context: ActionContext) {}

  override fun performInBackground(context: ActionContext, executionManager: HelmExecutionManager, request: ExecutionRequest) {
    // onProcessFinished runs from the completion callback of executeSlowCommand, with the context
    // of this call.
    executionManager.executeSlowCommand(request, isRepeatableAction()) { onProcessFinished(context) }
  }
}
