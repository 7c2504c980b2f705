/*
 * Runs `helm repo update` for one remote chart repository and then refreshes the editor's view of
 * the current file. When the repository has no resolvable name, the action only restarts code
 * analysis of the file. Otherwise the command goes through the project's HelmExecutionManager, is
 * skipped while that manager is busy, and on completion refreshes the HelmIndex cache of added
 * repositories before restarting analysis.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.RemoteHelmDependencyRepository
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.psi.PsiFile
import com.intellij.util.text.SemVer

/** From Helm 3.7 on, `helm repo update` takes the names of the repositories to update. */
private val HELM_VERSION_37 = SemVer("3.7.0", 3, 7, 0)

internal class HelmUpdateRepositoryAction(private val helmRepo: RemoteHelmDependencyRepository)
  : DumbAwareAction(KubernetesBundle.message("HelmUpdateRepositoryAction.text")) {

  // Runs update() off the UI thread, where it looks up project services.
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val file: PsiFile = e.getData(CommonDataKeys.PSI_FILE) ?: return
    val vfsFile = file.vfsFile ?: return
    // The command runs in the directory that contains the current file.
    val workingDir = vfsFile.parent

    val repoName = helmRepo.getOrFindName()

    if (repoName == null) {
      DaemonCodeAnalyzer.getInstance(project).restart(file)
    } else {
      val helmManager = HelmExecutionManager.getInstance(project)
      // While another Helm command is running, the action does nothing.
      if (!helmManager.isBusy) {
        val helmVersion = helmManager.helmVersion
        // Example: with Helm 3.6.x, or an unknown version (null), the repository name is dropped
        // and every repository is updated.
        val helmCommand = when {
          helmVersion != null && helmVersion.isGreaterOrEqualThan(HELM_VERSION_37) ->
            listOf("repo", "update", repoName)
          else -> listOf("repo", "update")
        }
        val taskTitle = KubernetesBundle.message("HelmUpdateRepositoryAction.task.title")
        helmManager.executeSlowCommand(HelmExecutionManager.ExecutionRequest(taskTitle, helmCommand, EffectiveHelmParameters.EMPTY_PARAMETERS, workingDir, null)) {

          // The repository cache is refreshed before analysis restarts, so the re-analysis reads
          // the updated repository list.
          project.service<HelmIndex>().forceUpdateAddedReposCache()
          DaemonCodeAnalyzer.getInstance(project).restart(file)
        }
      }
    }
  }

  override fun update(e: AnActionEvent) {
    // Enabled only when the manager is idle, the added repositories are known and the repository
    // has a remote DTO; a missing project or service yields false.
    e.presentation.isEnabled =
      e.project?.service<HelmExecutionManager>()?.isBusy?.let {
        !it && e.project?.service<HelmIndex>()?.getAddedRepos() != null && helmRepo.remoteRepoDto != null
      } ?: false
  }
}
