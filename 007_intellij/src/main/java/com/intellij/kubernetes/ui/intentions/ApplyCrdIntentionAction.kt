/*
 * Offers an intention, on a YAML scalar in a local file that defines a `CustomResourceDefinition`,
 * that registers that file as a CRD spec in the project configuration. `isAvailable` climbs to the
 * enclosing scalar, requires a file on the local file system, resolves the resource kind, and
 * hides the intention when the file's path is already among the project's external spec paths or
 * URLs. `invoke` passes the element's file to `addCrdSpecToProjectConfiguration`.
 */
package com.intellij.kubernetes.ui.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.kubernetes.addCrdSpecToProjectConfiguration
import com.intellij.kubernetes.getAllExternalSpecPathsOrUrls
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.k8sMetaType
import com.intellij.kubernetes.model.KubernetesResourceKindType
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLScalar

class ApplyCrdIntentionAction : PsiElementBaseIntentionAction() {
  /**
   * Returning false means `invoke` is not wrapped in a write action by the platform.
   */
  override fun startInWriteAction(): Boolean {
    return false
  }

  override fun getText(): String {
    return KubernetesBundle.message("ApplyCrdIntentionAction.text")
  }

  override fun getFamilyName(): String {
    return text
  }

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
    val scalar = getTypedAncestorOrSelf(element, YAMLScalar::class.java) ?: return false
    val virtualFile = scalar.vfsFile
    // Only files on the local file system qualify, and their `path` is what gets compared with the
    // registered specs below.
    if (virtualFile == null || virtualFile.fileSystem !is LocalFileSystem) return false

    val kind = scalar.k8sMetaType<KubernetesResourceKindType>()
      ?.getResourceIdentity(scalar)?.kind
    // The kind is read from the Kubernetes metadata of the scalar; an unresolved type or identity
    // gives null and fails this check.
    if (kind != "CustomResourceDefinition") return false

    val existingActualList = getAllExternalSpecPathsOrUrls(project)
    // This is an exact string match on the path, so the intention disappears once this file has
    // been added.
    return !existingActualList.contains(virtualFile.path)
  }

  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    // `invoke` does not repeat the kind or duplicate checks; it relies on `isAvailable` having
    // passed.
    val virtualFile = element.vfsFile ?: return

    addCrdSpecToProjectConfiguration(project, virtualFile)
  }
}
