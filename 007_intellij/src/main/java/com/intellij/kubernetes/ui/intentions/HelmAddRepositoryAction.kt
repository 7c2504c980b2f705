package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.RemoteHelmDependencyRepository
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.vfsFile
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/**
 * Adds the repository of a dependency to helm (`helm repo add <name> <url>`), asking for the name or URL that the
 * dependency does not give.
 */
class HelmAddRepositoryAction(private val repo: RemoteHelmDependencyRepository) : LocalQuickFix {

  override fun getFamilyName(): String = KubernetesBundle.message("HelmAddRepositoryAction.family.name")

  /**
   * Not run in a write action, because the fix shows input dialogs and starts a helm process.
   */
  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    // helm runs in the directory that holds the problem element's file. Without a file, nothing is
    // done.
    val workingDir = descriptor.psiElement?.vfsFile?.parent ?: return
    // A cancelled or blank answer ends the fix, so helm never gets an empty name or URL.
    val name = repo.alias
               ?: Messages.showInputDialog(project, KubernetesBundle.message("HelmAddRepositoryAction.name.prompt", repo.specifiedUrl ?: ""),
                                           familyName, null)?.takeIf { it.isNotBlank() }
               ?: return
    val url = repo.specifiedUrl
              ?: Messages.showInputDialog(project, KubernetesBundle.message("HelmAddRepositoryAction.url.prompt", name), familyName, null)
                ?.takeIf { it.isNotBlank() }
              ?: return
    val request = HelmExecutionManager.ExecutionRequest(KubernetesBundle.message("HelmAddRepositoryAction.task.title", name),
                                                        listOf("repo", "add", name, url),
                                                        EffectiveHelmParameters.EMPTY_PARAMETERS, workingDir, null)
    // false is passed for repeatability. Once helm finishes, the HelmIndex cache of added
    // repositories is forced to update so the new one is seen.
    HelmExecutionManager.getInstance(project).executeSlowCommand(request, false) {
      project.service<HelmIndex>().forceUpdateAddedReposCache()
    }
  }
}
