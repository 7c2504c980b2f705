/*
 * Intention that replaces a Helm dependency's repository URL with an `alias:` reference to the
 * added repository known for that URL.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.dependencies.findAddedRepoByUrl
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

class HelmConvertRepositoryUrlToAliasAction : HelmConvertRepositoryIntentionActionBase() {

  override fun getFamilyName(): String = KubernetesBundle.message("HelmConvertRepositoryUrlToAliasAction.family.name")

  override fun getText(): String = KubernetesBundle.message("HelmConvertRepositoryUrlToAliasAction.text")

  /**
   * Looks up the added repository by the specified URL in the project's HelmIndex and prefixes its
   * name, so a repository named stable yields `alias:stable`. It returns null when there is no
   * specified URL or no match, which makes the action unavailable.
   */
  override fun getValueToSwitchTo(project: Project, repo: HelmDependencyRepository): String? {
    if (repo.specifiedUrl == null) {
      return null
    }
    val index = project.service<HelmIndex>()
    return index.findAddedRepoByUrl(repo.specifiedUrl)?.name?.let { "alias:$it" }
  }

}
