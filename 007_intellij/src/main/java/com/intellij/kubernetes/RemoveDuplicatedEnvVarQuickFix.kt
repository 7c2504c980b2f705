/*
 * Quick fix that deletes a duplicated environment-variable entry from a YAML sequence, then
 * records the use in usage statistics. The item to remove is bound at construction and comes back
 * to invoke as startElement.
 */
package com.intellij.kubernetes

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.PostprocessReformattingAspect
import org.jetbrains.yaml.psi.YAMLSequenceItem

internal class RemoveDuplicatedEnvVarQuickFix(envVarItem: YAMLSequenceItem):
  LocalQuickFixOnPsiElement(envVarItem) {

  override fun getFamilyName(): String = KubernetesBundle.message("KubernetesEnvVarInspection.quickfix.name")

  override fun getText(): String = getFamilyName()

  override fun generatePreview(project: Project, previewDescriptor: ProblemDescriptor): IntentionPreviewInfo =
    IntentionPreviewInfo.EMPTY

  override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
    // The cast relies on the element passed to the constructor being a YAMLSequenceItem.
    val seqItem = startElement as YAMLSequenceItem
    // Deletion runs with post-process reformatting disabled, so the surrounding YAML is not
    // reformatted as a side effect.
    PostprocessReformattingAspect.getInstance(project).disablePostprocessFormattingInside{
      deleteSequenceItem(seqItem)
    }
    KubernetesUsageTriggerCollector.REMOVE_DUPLICATE_ENVVAR_FEATURE_ID.log(project)
  }
}
