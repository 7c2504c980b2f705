/*
 * Marks YAML scalars as cron-expression hosts when their Kubernetes meta type injects the cron
 * language there, and serves those scalars a fixed cron dialect, completion examples and a
 * documentation target. isSuitableElement decides which elements the other methods serve, and
 * getCronExpression supplies the text that is parsed.
 */
package com.intellij.clouds.kubernetes.cron

import com.cronutils.model.definition.CronDefinition
import com.intellij.cron.CronDefinitionExpressionProvider
import com.intellij.cron.CronExpLanguage
import com.intellij.kubernetes.k8sMetaType
import com.intellij.kubernetes.model.KubernetesInjectionHostMixin
import com.intellij.lang.Language
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.YAMLLanguage
import org.jetbrains.yaml.psi.YAMLPsiElement
import org.jetbrains.yaml.psi.YAMLScalar

internal class KubernetesCronExpressionProvider: CronDefinitionExpressionProvider {

  //currently, only yaml files
  override val languages: Collection<Language> = listOf(YAMLLanguage.INSTANCE)

  override val supportId: String = "yaml"

  override fun isSuitableElement(element: PsiElement): Boolean {
    if (element !is YAMLScalar) return false
    val type = (element as YAMLPsiElement).k8sMetaType
    // A meta type that is not a KubernetesInjectionHostMixin makes the chain null, and null is not
    // CronExpLanguage, so the element is rejected.
    return (type as? KubernetesInjectionHostMixin)?.getLanguage(element) is CronExpLanguage
  }

  /**
   * Both arguments are ignored; every expression gets the same Kubernetes definition.
   */
  override fun getCronDefinition(cronExpr: String, element: PsiElement?): CronDefinition = KUBERNETES_CRON_DEFINITION

  override fun cronCompletionExamples(element: PsiElement): List<String> = KUBERNETES_CRON_EXAMPLES

  override fun getCronExpression(element: PsiElement): String? {
    if (element !is YAMLScalar) return null
    // The scalar's text value is returned rather than its raw text.
    return element.textValue
  }

  override fun createDocumentationTarget(element: PsiElement): DocumentationTarget {
    return KubernetesCronDocumentationTarget(element, this)
  }
}
