/*
 * Defines PSI element patterns that match only elements from Kubernetes YAML files or Helm
 * chart-related files. The two file-level patterns each wrap one PatternCondition that is checked
 * per element. The scalar and key-value patterns add the Kubernetes file condition to a YAML
 * element type.
 */
package com.intellij.kubernetes

import com.intellij.kubernetes.helm.CustomChartSupport
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PsiElementPattern
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

internal val k8sFilePattern =
  PlatformPatterns.psiElement()
    .with(object : PatternCondition<PsiElement>("from-k8s-file") {
      // Uses originalFile so that an element in a copy of a file, such as during completion, is
      // judged by the file it was copied from.
      override fun accepts(element: PsiElement, context: ProcessingContext) =
        isKubernetesYaml(element.containingFile?.originalFile)
    })

internal val chartFilePattern =
  PlatformPatterns.psiElement()
    .with(object : PatternCondition<PsiElement>("from-helm-yaml-files") {
      override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
        val vfsFile = element.vfsFile ?: return false
        // An element with no virtual file never matches. Otherwise the file must be a chart file,
        // a requirements file, or a value container for any registered custom chart support.
        return Chart.isChartFile(vfsFile) || Chart.isRequirementsFile(vfsFile) || CustomChartSupport.all.any { it.isValueContainer(vfsFile) }
      }
    })

internal val k8sValuePattern =
  PlatformPatterns.psiElement(YAMLScalar::class.java)
    .and(k8sFilePattern)

internal val k8sKeyValuePattern =
  PlatformPatterns.psiElement(YAMLKeyValue::class.java)
    .and(k8sFilePattern)
