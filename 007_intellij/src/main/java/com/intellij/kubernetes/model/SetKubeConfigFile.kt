/*
 * Adds a YAML file to the project's list of Kubernetes config files as a quick fix or intention.
 * Its text shows the file's path, and the family name reuses the same text. Returning null from
 * getFileModifierForPreview means no preview copy of the file is produced for it.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.intention.FileModifier
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.psi.YAMLFile

class SetKubeConfigFile(file: YAMLFile): LocalQuickFixAndIntentionActionOnPsiElement(file) {
  override fun getText(): String = KubernetesBundle.message("SetKubeConfigFile.text", myStartElement.virtualFile.path)
  override fun getFamilyName(): String = text
  override fun getFileModifierForPreview(target: PsiFile): FileModifier? = null

  override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
    with(KubernetesApiProjectSettings.getInstance(project)) {
      // A new collection is assigned rather than the existing one being mutated, so the settings
      // property setter runs with the file's virtual file appended.
      configFiles = configFiles + file.virtualFile
    }
  }

}
