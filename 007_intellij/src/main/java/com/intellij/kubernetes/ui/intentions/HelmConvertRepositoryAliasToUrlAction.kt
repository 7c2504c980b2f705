/*
 * Intention that replaces a Helm dependency's repository alias with the URL of the added
 * repository registered under that alias.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.dependencies.findAddedRepoByAlias
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

class HelmConvertRepositoryAliasToUrlAction : HelmConvertRepositoryIntentionActionBase() {

  override fun getFamilyName(): String = KubernetesBundle.message("HelmConvertRepositoryAliasToUrlAction.family.name")

  override fun getText(): String = KubernetesBundle.message("HelmConvertRepositoryAliasToUrlAction.text")

  /**
   * Returns null, which hides the action through the base class, when the repository has no alias
   * or the project's HelmIndex has no added repository with that alias. Otherwise it returns the
   * URL of the matching added repository.
   */
  override fun getValueToSwitchTo(project: Project, repo: HelmDependencyRepository): String? {
    if (repo.alias == null) {
      return null
    }
    val index = project.service<HelmIndex>()
    val addedRepo = index.findAddedRepoByAlias(repo.alias)
    return addedRepo?.url
  }

}
