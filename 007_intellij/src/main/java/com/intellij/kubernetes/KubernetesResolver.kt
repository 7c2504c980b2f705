package com.intellij.kubernetes

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.model.KustomizePatchStrategicMergeReferenceMarker
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Plow
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence

/**
 * Finds resources in the project's YAML files (or in a chart's templates): by kind and name, by labels and
 * selectors, and the kustomizations that patch a file.
 */
@Service(Service.Level.PROJECT)
class KubernetesResolver(private val project: Project) {

  private fun yamlFiles(chart: Chart?): List<YAMLFile> {
    val files: Collection<VirtualFile> = if (chart != null) {
      val charts = mutableListOf<Chart>()
      Chart.forAllCharts(chart.topmostChart) { charts.add(it) }
      charts.flatMap { it.allTemplateFiles }
    }
    else {
      val scope = GlobalSearchScope.projectScope(project)
      FilenameIndex.getAllFilesByExt(project, "yaml", scope) + FilenameIndex.getAllFilesByExt(project, "yml", scope)
    }
    return files.mapNotNull { it.getYamlPsi(project) }
  }

  private fun resourceMappings(chart: Chart?): Sequence<YAMLMapping> =
    yamlFiles(chart).asSequence().flatMap { it.documents.asSequence() }.mapNotNull { it.topLevelMapping }

  /** The top level mappings of resources of [kind], named [name] unless it is null; from [chart]'s templates or the project. */
  fun findKubernetesResourceObjects(chart: Chart?, name: String?, kind: String): Collection<YAMLMapping> =
    resourceMappings(chart)
      .filter { it.getKeyValueByKeyIgnoreSpaces("kind")?.effectiveValueText == kind }
      .filter { name == null || it.findK8sResourceObjectName()?.effectiveValueText == name }
      .toList()

  /** The selectors (`selector`, `matchLabels`) whose labels all match [labels]. */
  fun findAllMatchingSelectors(labels: YAMLMapping): Collection<NavigatablePsiElement> =
    labelContainers { it.keyText == "selector" || it.keyText == "matchLabels" }
      .filter { keyValue -> (keyValue.value as? YAMLMapping)?.let { labelsMatch(it, labels) } == true }
      .toList()

  /** The `labels` of resources' metadata that [predicate] accepts. */
  fun findTargetLabelContainers(selector: YAMLKeyValue, predicate: (YAMLKeyValue) -> Boolean): Collection<NavigatablePsiElement> =
    labelContainers { it.keyText == "labels" && it.parentMapping?.parent.let { parent -> parent is YAMLKeyValue && parent.keyText == "metadata" } }
      .filter { it != selector && predicate(it) }
      .toList()

  private fun labelContainers(accept: (YAMLKeyValue) -> Boolean): Sequence<YAMLKeyValue> =
    resourceMappings(null).flatMap { allKeyValues(it) }.filter { it.value is YAMLMapping && accept(it) }

  private fun allKeyValues(mapping: YAMLMapping): Sequence<YAMLKeyValue> =
    mapping.keyValues.asSequence().flatMap { keyValue ->
      sequenceOf(keyValue) + when (val value = keyValue.value) {
        is YAMLMapping -> allKeyValues(value)
        is YAMLSequence -> value.items.asSequence().mapNotNull { it.value as? YAMLMapping }.flatMap { allKeyValues(it) }
        else -> emptySequence()
      }
    }

  /** The references from kustomizations to [file] as a strategic merge patch. */
  fun findKustomizeStrategicMergePatchReferences(file: YAMLFile): Plow<PsiReference> {
    val psiManager = PsiManager.getInstance(project)
    val references = yamlFiles(null).asSequence()
      .filter { isKustomizationPsiFile(it) }
      .flatMap { kustomization -> kustomization.documents.asSequence().mapNotNull { it.topLevelMapping } }
      .flatMap { allKeyValues(it) }
      .mapNotNull { it.value as? YAMLSequence }
      .flatMap { it.items.asSequence().mapNotNull { item -> item.value as? YAMLScalar } }
      .flatMap { scalar -> scalar.references.asSequence() }
      .filter { reference -> reference.resolve()?.let { psiManager.areElementsEquivalent(it, file) } == true }
      .filter { reference ->
        val scalar = reference.element as? YAMLScalar ?: return@filter false
        scalar.k8sMetaType is KustomizePatchStrategicMergeReferenceMarker
      }
      .toList()
    return Plow.of(references)
  }
}
