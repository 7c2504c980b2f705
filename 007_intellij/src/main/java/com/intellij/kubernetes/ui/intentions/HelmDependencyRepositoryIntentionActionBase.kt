package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.RemoteHelmDependencyRepository
import com.intellij.kubernetes.helm.getValueHelmMetaTypeProxy
import com.intellij.kubernetes.helm.model.RepositoryMetaClass
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLValue

/**
 * An intention on the repository of a chart dependency, offered where that repository is a remote one.
 */
abstract class HelmDependencyRepositoryIntentionActionBase : PsiElementBaseIntentionAction() {

  /**
   * Decides whether the intention is offered for a remote repository that has already been
   * resolved.
   */
  abstract fun isAvailableFor(project: Project, repo: RemoteHelmDependencyRepository): Boolean

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
    // Walks from the caret element up to the enclosing YAML value. That value must belong to a key
    // whose helm meta type is a repository.
    val value = getTypedAncestorOrSelf(element, YAMLValue::class.java) ?: return false
    val keyValue = value.parent as? YAMLKeyValue ?: return false
    if (keyValue.getValueHelmMetaTypeProxy()?.metaType !is RepositoryMetaClass) return false
    // A blank value is passed as null. When getRemote finds no remote repository, the intention is
    // not offered.
    val repo = HelmDependencyRepository.getRemote(project, value.effectiveText.takeIf { it.isNotBlank() }) ?: return false
    return isAvailableFor(project, repo)
  }
}
