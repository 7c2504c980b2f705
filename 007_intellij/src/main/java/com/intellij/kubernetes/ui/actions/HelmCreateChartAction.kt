/*
 * Adds an IDE action that runs `helm create` to make a new chart inside the selected directory.
 * createExecutionRequest asks for a chart name and checks it against the directory's existing
 * children, or against the subcharts when the directory is a chart's base dir. In that second case
 * it moves the target into the chart's "charts" directory, creating that directory if needed.
 * After Helm exits successfully, processOutput refreshes the working directory and selects the new
 * chart directory in the project view.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.execution.process.ProcessOutput
import com.intellij.ide.projectView.ProjectView
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.kubernetesNotificationGroup
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.ui.InputValidator
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.ArchiveFileSystem
import com.intellij.psi.PsiManager
import java.io.IOException

class HelmCreateChartAction : QuickHelmActionBase(KubernetesBundle.message("HelmCreateChartAction.task.title"), false), DumbAware {

  companion object {
    private val log = Logger.getInstance(HelmCreateChartAction::class.java)
  }

  /**
   * Enabled only for directories outside archive file systems, because the new chart is written
   * into the selected directory.
   */
  override fun isApplicable(context: KubernetesActionBase.ActionContext) =
    context.currentFile.isDirectory && context.currentFile.fileSystem !is ArchiveFileSystem

  /**
   * One run of the action is not offered again as a repeat.
   */
  override fun isRepeatableAction() = false

  override fun processOutput(context: KubernetesActionBase.ActionContext,
                             request: HelmExecutionManager.ExecutionRequest,
                             processOutput: ProcessOutput) {
    // On a non-zero exit code nothing is refreshed or selected, so a failed `helm create` leaves
    // the view unchanged.
    if (processOutput.exitCode != 0) return
    // Synchronous, non-recursive refresh, so that findChild below can see the directory Helm just
    // created on disk.
    request.workingDir.refresh(false, false)
    if (request.chartDirName == null) return
    // Stops quietly if no directory with the requested chart name turned up after the refresh.
    val newChartDir = request.workingDir.findChild(request.chartDirName!!).takeIf { it?.isDirectory == true } ?: return
    // The PSI lookup needs read access; select is called with requestFocus true, so the project
    // view takes focus.
    ReadAction.run<Nothing> {
      val psiDir = PsiManager.getInstance(context.project).findDirectory(newChartDir)
      ProjectView.getInstance(context.project).select(psiDir, newChartDir, true)
    }
  }

  override val helmCommand: List<String> = listOf("create")

  override fun createExecutionRequest(context: KubernetesActionBase.ActionContext): HelmExecutionManager.ExecutionRequest? {
    // Returns null, so nothing runs, when the selection is not a directory, the dialog is
    // cancelled, or no "charts" directory can be obtained.
    val currentFile = context.currentFile.takeIf { it.isDirectory } ?: return null
    var currentDir = currentFile!!
    val chartManager = context.project.service<ChartManager>()
    // Non-null only when the selected directory is the base dir of a known chart.
    val currentChart = chartManager.findChartByBaseDir(currentFile)
    val newChartName = Messages.showInputDialog(context.project,
                                                KubernetesBundle.message("HelmCreateChartAction.input.dialog.label.text"),
                                                KubernetesBundle.message("HelmCreateChartAction.task.title"), null, null,
                                                object : InputValidator {
                                                  // The check depends on context. In a plain directory
                                                  // that has a child "web", the name "web" is
                                                  // rejected. Inside a chart whose subcharts include
                                                  // "db", the name "db" is rejected, but other
                                                  // children of the chart directory are not checked.
                                                  override fun checkInput(inputString: String?): Boolean {
                                                    return inputString != null && Chart.isChartNameValid(inputString) &&
                                                           ((currentChart == null && currentDir.findChild(inputString) == null) ||
                                                            (currentChart != null && inputString !in currentChart.subCharts.map {
                                                              it.baseDir.name
                                                            }))
                                                  }

                                                  // Once checkInput passes, OK always closes the
                                                  // dialog.
                                                  override fun canClose(inputString: String?) = true
                                                }) ?: return null
    try {
      // Inside an existing chart the new chart is created in its "charts" directory
      if (currentChart != null) {
        // Changing the VFS requires a write action. The chart's own chartsDir is reused when
        // present.
        WriteAction.run<Nothing> {
          currentDir = currentChart.chartsDir ?: currentDir.createChildDirectory(null, "charts")
        }
      }
    }
    catch (e: IOException) {
      // currentDir is still the chart's base dir here. If a "charts" directory already exists
      // despite the failure, it is used instead of giving up.
      val externallyCreated = currentDir.findChild("charts")
                                .takeIf { it?.isDirectory == true }
      if (externallyCreated == null) {
        log.warn("Couldn't create charts directory", e)
        kubernetesNotificationGroup.createNotification(KubernetesBundle.message("HelmCreateChartAction.notification.title"),
                                                       KubernetesBundle.message("HelmCreateChartAction.mkdir.failure.message",
                                                                                currentDir.path),
                                                       NotificationType.ERROR)
          .setSubtitle(KubernetesBundle.message("HelmCreateChartAction.notification.subtitle"))
          .notify(context.project)
        // Aborts after the error notification, so Helm never runs.
        return null
      }
      currentDir = externallyCreated
    }
    // newChartName becomes chartDirName, which processOutput later uses to find the created
    // directory.
    return HelmExecutionManager.ExecutionRequest(taskTitle, helmCommand, EffectiveHelmParameters.EMPTY_PARAMETERS, currentDir, newChartName)
  }

  /**
   * No existing chart applies, since this action creates one.
   */
  override fun getChart(context: KubernetesActionBase.ActionContext): Chart? {
    return null
  }
}
