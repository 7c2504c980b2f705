/*
 * Quick fix that marks a YAML file as non-Kubernetes. It inserts, at the very top of the file, a
 * comment holding the first of K8sYamlMappings.NO_K8S_DIRECTIVES, followed by a line break.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.kubernetes.K8sYamlMappings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.psi.YAMLFile

class MarkFileAsNonKubernetesQuickFix(file: YAMLFile) : LocalQuickFixOnPsiElement(file) {

  override fun getFamilyName(): String = KubernetesBundle.message("MarkFileAsNonKubernetesQuickFix.text")

  override fun getText(): String = familyName

  override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
    val gen = YAMLElementGenerator.getInstance(project)
    // The comment element is made by parsing dummy YAML text and taking its PsiComment child,
    // since the generator builds elements from text.
    val comment = PsiTreeUtil.findChildOfType(gen.createDummyYamlWithText("# ${K8sYamlMappings.NO_K8S_DIRECTIVES.first()}"), PsiComment::class.java)!!
    // addBefore returns the inserted copy. The line break goes after that copy, so the comment
    // sits on its own line above the original first child.
    val addedComment = file.addBefore(comment, file.firstChild)
    file.addAfter(gen.createEol(), addedComment)
  }
}
