/*
 * Base for actions that run a helm CLI command on the chart of the current file. actionPerformed
 * builds an ExecutionRequest, saves all open documents so helm sees the current contents on disk,
 * and then passes the request to the subclass's performInBackground. The action is disabled while
 * HelmExecutionManager reports it is busy.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.HelmExecutionManager.ExecutionRequest
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.ui.HelmCommandParametersDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileDocumentManager
import org.jetbrains.annotations.Nls

abstract class HelmCliActionBase(
  @Nls val taskTitle: String,
  private val dependsOnManualConfiguration: Boolean
) : HelmChartActionBase() {

  abstract val helmCommand: List<String>

  override fun actionPerformed(e: AnActionEvent) {
    val context = getContext(e) ?: return
    val executionRequest = createExecutionRequest(context) ?: return
    FileDocumentManager.getInstance().saveAllDocuments()
    val executionManager = context.project.getService(HelmExecutionManager::class.java)
    performInBackground(context, executionManager, executionRequest)
  }

  override fun isEnabled(context: KubernetesActionBase.ActionContext): Boolean = context.project.getService(HelmExecutionManager::class.java).isBusy.not()

  /**
   * Parameters come from a dialog only when dependsOnManualConfiguration is true and stored
   * settings don't set showConfigDialog to false. A cancelled dialog yields null, so no request is
   * made. The command runs in the chart's parent directory with the chart directory name as its
   * argument, and a chart directory without a parent also yields null.
   */
  protected open fun createExecutionRequest(context: ActionContext): ExecutionRequest? {
    val chart = getChart(context) ?: return null
    val parameters = if (dependsOnManualConfiguration) {
      val params = KubernetesProjectSettings.getInstance(context.project).getHelmParameters(chart)
      if (params?.showConfigDialog == false) {
        chart.effectiveHelmParameters
      }
      else {
        val configDialog = HelmCommandParametersDialog(context.project, chart, taskTitle)
        if (configDialog.showAndGet()) configDialog.helmParameters else null
      }
    }
    else {
      EffectiveHelmParameters.EMPTY_PARAMETERS
    }
    return chart.baseDir.parent?.let {
      ExecutionRequest(
        taskTitle,
        helmCommand,
        parameters ?: return null,
        it,
        chart.baseDir.name
      )
    }
  }

  protected abstract fun performInBackground(context: ActionContext, executionManager: HelmExecutionManager, request: ExecutionRequest)

}
