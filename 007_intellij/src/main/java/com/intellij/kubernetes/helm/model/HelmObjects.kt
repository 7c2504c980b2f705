package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.getYamlPsi
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.references.PomService
import com.intellij.psi.PsiElement

private fun documentsOf(chart: Chart, files: List<VirtualFile>): List<PsiElement> =
  files.mapNotNull { it.getYamlPsi(chart.project) }.flatMap { it.documents }

/** An object given by a YAML file of the chart, e.g. `.Chart` by Chart.yaml. */
class YamlFileObject(definition: Definition, chart: Chart, files: List<VirtualFile>)
  : HelmYamlObject(definition.name, documentsOf(chart, files), PathInChart(ObjectPath.ROOT.append(definition.name), chart),
                   definition.referencedWithCapitalization, definition, false)

/** `.Values`: the values files of the chart; its names are free and renameable. */
class ValuesYamlFileObject(chart: Chart, schema: Definition)
  : HelmYamlObject(schema.name, documentsOf(chart, chart.availableValuesFiles), PathInChart(VALUES_ROOT, chart),
                   schema.referencedWithCapitalization, schema, true)

/** An object that Helm supplies itself (`.Release`, `.Capabilities`...): known by its schema only. */
class PredefinedHelmDataObject(name: String, pathInChart: PathInChart, definition: Definition)
  : HelmYamlObject(name, emptyList(), pathInChart, definition.referencedWithCapitalization, definition, false)

/** The chart itself, defined by its Chart.yaml. */
class ChartObject(val chart: Chart) : HelmObject {
  override val name: String get() = chart.name
  override val names: Set<String> get() = emptySet()
  override fun findChildObject(name: String): HelmObject? = null
  override val definitionElements: Collection<PsiElement> get() = documentsOf(chart, listOfNotNull(chart.chartFile))
  override val isOverridable: Boolean get() = true
}

/** An object placed under a path of names below [pathInChart]. */
class PathObject private constructor(private val pathInChart: PathInChart,
                                     private val path: List<String>,
                                     private val target: HelmObject) : HelmObject {
  override val name: String get() = pathInChart.objectPath.fullPath.lastOrNull() ?: "<path object>"
  override val names: Set<String> get() = setOf(path.first())
  override fun findChildObject(name: String): HelmObject? =
    if (name == path.first()) create(pathInChart.append(name), path.drop(1), target) else null

  companion object {
    fun create(pathInChart: PathInChart, path: List<String>, target: HelmObject): HelmObject =
      if (path.isEmpty()) target else PathObject(pathInChart, path, target)
  }
}

/** [base] with the children of [mergedIn] added; where both have a child of one name the two are merged too. */
class MergeableHelmObject(private val base: HelmObject, private val mergedIn: HelmObject) : HelmObject by base {
  override val names: Set<String> get() = base.names + mergedIn.names
  override val definitionElements: Collection<PsiElement> get() = base.definitionElements + mergedIn.definitionElements
  override fun findChildObject(name: String): HelmObject? {
    val fromBase = base.findChildObject(name)
    val fromMergedIn = mergedIn.findChildObject(name)
    return if (fromBase != null && fromMergedIn != null) MergeableHelmObject(fromBase, fromMergedIn) else fromBase ?: fromMergedIn
  }
  override fun resolve(path: List<String>): HelmObject? = path.fold(this as HelmObject?) { current, name -> current?.findChildObject(name) }
}

/** Several objects seen as one under [name]. */
class MultiHelmObject(override val name: String, private val objects: Collection<HelmObject>) : HelmObject {
  override val names: Set<String> get() = objects.flatMapTo(LinkedHashSet()) { it.names }
  override fun findChildObject(name: String): HelmObject? {
    val children = objects.mapNotNull { it.findChildObject(name) }
    return children.singleOrNull() ?: children.takeIf { it.isNotEmpty() }?.let { MultiHelmObject(name, it) }
  }
  override val definitionElements: Collection<PsiElement> get() = objects.flatMap { it.definitionElements }
  override val declarationElements: Collection<PsiElement> get() = objects.flatMap { it.declarationElements }
  override val isOverridable: Boolean get() = objects.any { it.isOverridable }
  override val description: String? get() = objects.firstNotNullOfOrNull { it.description }
}

/** An object at [position] that find usages can look for, but that is not renamed. */
abstract class SimpleSearchableObject(val position: PathInChart) : HelmObject {
  override val name: String get() = position.objectPath.fullPath.lastOrNull() ?: ""
  override val declarationElements: Collection<PsiElement>
    get() = listOf(PomService.convertToPsi(position.chart.project, HelmValuePomTarget(name, position, false)))
}

/** An object defined by one PSI element, renamed with it. */
class PsiRenameableObject(val pathInChart: PathInChart, private val element: PsiElement) : HelmObject {
  override val name: String get() = pathInChart.objectPath.fullPath.lastOrNull() ?: ""
  override val names: Set<String> get() = emptySet()
  override fun findChildObject(name: String): HelmObject? = null
  override val definitionElements: Collection<PsiElement> get() = listOf(element)
  override val isRenameable: Boolean get() = true
}
