package com.intellij.kubernetes.ui.actions

import com.intellij.execution.process.ProcessOutput
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.HelmExecutionManager.ExecutionRequest
import org.jetbrains.annotations.Nls

/**
 * A helm command whose output the action reads itself in [processOutput].
 */
abstract class QuickHelmActionBase(@Nls taskTitle: String,
                                   dependsOnManualConfiguration: Boolean = true,
                                   private val refreshFileOnFinish: Boolean = false)
  : HelmCliActionBase(taskTitle, dependsOnManualConfiguration) {

  /**
   * Passed on to executeQuickCommand with each run.
   */
  open fun isRepeatableAction(): Boolean = true

  abstract fun processOutput(context: ActionContext, request: ExecutionRequest, processOutput: ProcessOutput)

  override fun performInBackground(context: ActionContext, executionManager: HelmExecutionManager, request: ExecutionRequest) {
    // The file is refreshed only after processOutput has handled the output, synchronously and
    // without its children.
    executionManager.executeQuickCommand(request, isRepeatableAction()) { output ->
      processOutput(context, request, output)
      if (refreshFileOnFinish) context.currentFile.refresh(false, false)
    }
  }
}
