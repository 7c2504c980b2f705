/*
 * Gives usage-view type titles to YAML elements that define a Helm chart: a document gets the
 * object title and a key-value gets the value title. Both come from KubernetesBundle. Other
 * element types, elements ChartManager does not match to a chart, and any other description
 * location all get null, leaving the description to other providers.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.components.service
import com.intellij.psi.ElementDescriptionLocation
import com.intellij.psi.ElementDescriptionProvider
import com.intellij.psi.PsiElement
import com.intellij.usageView.UsageViewTypeLocation
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue

class ChartElementDescriptionProvider : ElementDescriptionProvider {

  override fun getElementDescription(element: PsiElement, location: ElementDescriptionLocation): String? {
    // Only YAML documents and key-values can describe a chart.
    if (!(element is YAMLDocument || element is YAMLKeyValue)) return null
    val project = element.project
    // only elements that define a Helm chart get a description
    val chart = project.service<ChartManager>().findChartByDefinitionElement(element)
      ?: return null
    return element.let {
      when (element) {
        is YAMLDocument -> {
          if (location is UsageViewTypeLocation) {
            KubernetesBundle.message("ChartElementDescriptionProvider.helm.object.title")
          } else
            null }
        is YAMLKeyValue -> {
          if (location is UsageViewTypeLocation) {
            KubernetesBundle.message("ChartElementDescriptionProvider.helm.value.title")
          } else null }
        else -> null
      }
    }
  }

}
