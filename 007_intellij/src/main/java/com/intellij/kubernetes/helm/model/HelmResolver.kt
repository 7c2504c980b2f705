/*
 * Resolves Helm chart paths (a chart plus an object path) into HelmObject models through a
 * project-level service. Each lookup builds a root object from the chart's object schemas, merges
 * in objects from custom chart supports and values imported from dependency charts, then walks the
 * object path through it. Paths whose top object is overridable are resolved across related charts
 * with collectInCharts and upchart or downchart transform operations, and Values.global is handled
 * apart from other values. Extension functions at the end fetch the service from the chart's
 * project and delegate to it.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.findYamlWithName
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.ChartsModificationListener
import com.intellij.kubernetes.helm.CustomChartSupport
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.model.TransformDirection.DOWNCHART
import com.intellij.kubernetes.helm.model.TransformDirection.UPCHART
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.AreaInstance
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.PomTargetPsiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.search.SearchScope
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

@Service(PROJECT)
class HelmResolver(private val project: Project) : Disposable {

  /**
   * The listener gets this service as its second argument, so its lifetime is tied to this
   * Disposable; dispose itself has nothing extra to release.
   */
  private val chartsModificationListener = ChartsModificationListener(project, this)
  /**
   * Exposes the listener's values tracker so that callers can invalidate cached results when chart
   * values change.
   */
  val chartModificationTracker: ModificationTracker = chartsModificationListener.valuesModificationTracker

  /**
   * Returns the objects that actually take effect for a path, keeping only resolved objects that
   * have definition elements. A non-overridable path resolves in its own chart only and yields at
   * most one object.
   */
  fun resolveEffectiveObjects(startFrom: PathInChart): Collection<HelmObject> {
    if (!isOverridable(startFrom)) return listOfNotNull(resolveRightHere(startFrom))
    val isKossher: (HelmObject) -> Boolean = { it.definitionElements.isNotEmpty() }

    // For a global value, every chart on the upchart chain is visited, including the starting one.
    // Only the last object that passes the filter is kept, which is taken as the effective
    // definition.
    fun getUpchainEffectiveObject() = listOfNotNull(resolveOverridableObjectsOneDirection(startFrom,
                                                                                          false,
                                                                                          true,
                                                                                          UPCHART.getTransformOperation(true),
                                                                                          isKossher).lastOrNull())

    // For other values, the search starts from each topmost path and walks downchart, stopping at
    // the first matching object on each route. Routes that reach the same set of definition
    // elements collapse into one result through distinctBy.
    fun getDownchainEffectiveObjects() = startFrom.transformToTopmost()
      .flatMap {
        resolveOverridableObjectsOneDirection(it,
                                              true,
                                              true,
                                              DOWNCHART.getTransformOperation(false),
                                              isKossher)
      }.distinctBy { it.definitionElements.toSet() }

    return if (isGlobal(startFrom.objectPath)) getUpchainEffectiveObject() else getDownchainEffectiveObjects()
  }

  fun getRootPathInChart(chart: Chart): PathInChart = chart.getRootPathInChart()

  /**
   * Maps a declaration back to its resolve target. A POM target element carries its path in a
   * HelmValuePomTarget; a YAML scalar is asked through its value meta type, and only meta types
   * with the navigation mixin give a target. Any other element, or a missing provider or meta
   * type, gives null.
   */
  fun getResolveTargetByDeclarationElement(declarationElement: PsiElement): HelmResolveTarget? {
    if (declarationElement is PomTargetPsiElement) {
      val pathInChart = (declarationElement.target as? HelmValuePomTarget)?.pathInChart
      return pathInChart?.let { getResolveTarget(it) }
    }
    if (declarationElement is YAMLScalar) {
      val metaTypeProvider = HelmModelProvider.instance.getMetaTypeProvider(declarationElement.containingFile) ?: return null
      val metaType = metaTypeProvider.getValueMetaType(declarationElement)?.metaType ?: return null
      return (metaType as? HelmNavigationTargetProviderMixin)?.getResolveTarget(declarationElement)
    }
    return null
  }

  /**
   * Needs both the owning chart from ChartManager and an object path derived from the element's
   * file; if either is missing the result is null.
   */
  fun getPathInChartByDefinitionElement(definitionElement: PsiElement): PathInChart? {
    val chart = project.service<ChartManager>().findChartByDefinitionElement(definitionElement) ?: return null
    val objectPath = getObjectPathByDefinitionElement(chart, definitionElement) ?: return null
    return PathInChart(objectPath, chart)
  }

  private fun getObjectPathByDefinitionElement(chart: Chart, definitionElement: PsiElement): ObjectPath? {
    val vfsFile = definitionElement.vfsFile ?: return null
    // The file name picks the root schema (for example values.yaml picks Values), and
    // ObjectPath.fromDefinition builds the rest of the path from the element's position.
    val rootObjectSchema = getObjectSchemaByFileName(chart, vfsFile.nameSequence) ?: return null
    return ObjectPath.fromDefinition(rootObjectSchema.name, definitionElement, rootObjectSchema.referencedWithCapitalization)
  }

  /**
   * Custom chart supports are asked in order and the first non-null target wins; when none
   * answers, a SimpleHelmResolveTarget wraps the path unchanged.
   */
  fun getResolveTarget(pathInChart: PathInChart): HelmResolveTarget {
    return CustomChartSupport.all.asSequence().mapNotNull {
      it.getResolveTarget(pathInChart)
    }.firstOrNull() ?: SimpleHelmResolveTarget(pathInChart)
  }

  /**
   * Stops at the first chart that yields an object and keeps objects even when they have no
   * definition or declaration elements.
   */
  fun resolveClosestObjects(pathInChart: PathInChart): Collection<HelmObject> = resolveByObjectPath(pathInChart, false, true)

  /**
   * Same as resolveClosestObjects but keeps searching every chart instead of stopping at the first
   * hit.
   */
  fun resolveReachableObjectsInAllCharts(pathInChart: PathInChart): Collection<HelmObject> = resolveByObjectPath(pathInChart,
                                                                                                                false,
                                                                                                                false)

  fun resolveOverridingObjects(startFrom: PathInChart): Collection<HelmObject> = resolveNearestObjectsInOverrideChain(startFrom, UPCHART)

  fun resolveOverriddenObjects(startFrom: PathInChart): Collection<HelmObject> = resolveNearestObjectsInOverrideChain(startFrom, DOWNCHART)

  /**
   * Finds the nearest objects above (UPCHART) or below (DOWNCHART) the start in the override
   * chain. The starting chart itself is skipped, and the walk stops at the first match on each
   * route.
   */
  private fun resolveNearestObjectsInOverrideChain(startFrom: PathInChart,
                                                   direction: TransformDirection): Collection<HelmObject> {
    if (!isOverridable(startFrom)) return emptyList()
    val transformPathInChart = direction.getTransformOperation(isGlobal(startFrom.objectPath))
    // Definitions already found at the start are subtracted below, so an object counts only if it
    // adds at least one definition element of its own.
    val localDefinitions = resolveRightHere(startFrom)?.definitionElements?.toSet() ?: emptySet()
    return resolveOverridableObjectsOneDirection(startFrom,
                                                 true,
                                                 false,
                                                 transformPathInChart) {
      it.definitionElements.minus(localDefinitions).isNotEmpty()
    }
  }

  /**
   * onlyNavigatable drops objects that have neither definition nor declaration elements;
   * stopOnFirst is passed on to collectInCharts.
   */
  fun resolveByObjectPath(startFrom: PathInChart,
                          onlyNavigatable: Boolean,
                          stopOnFirst: Boolean): Collection<HelmObject> {
    if (!isOverridable(startFrom)) return listOfNotNull(resolveInChart(onlyNavigatable, startFrom))
    return collectInCharts(startFrom, isGlobal(startFrom.objectPath), stopOnFirst) { chartAndPathInChart ->
      listOfNotNull(resolveInChart(onlyNavigatable, chartAndPathInChart))
    }
  }

  fun isUsageTarget(element: PsiElement) = isProbablyValueDefinition(element) || isValueDeclaration(element)

  private fun isValueDeclaration(element: PsiElement) = element is PomTargetPsiElement && element.target is HelmValuePomTarget

  /**
   * Elements of a chart definition or requirements YAML file count as value definitions directly;
   * anything else counts only if some custom chart support claims it.
   */
  private fun isProbablyValueDefinition(element: PsiElement): Boolean {
    if (element is YAMLKeyValue || element is YAMLDocument || element is YAMLScalar) {
      val file: VirtualFile? = element.vfsFile
      if (Chart.isChartDefinitionYaml(file) || Chart.isRequirementsFile(file)) return true
    }
    return CustomChartSupport.all.any {
      it.isValueDefinition(element)
    }
  }

  /**
   * Collects objects that share the resolved object's name across related charts. If the start
   * itself does not resolve, the result is empty.
   */
  internal fun resolveObjectsInAllChartsNamedBy(startFrom: PathInChart, forRename: Boolean): Collection<HelmObject> {
    val resolvedObject = resolveRightHere(startFrom) ?: return emptyList()
    if (!isOverridable(startFrom)) return listOf(resolvedObject)
    val isGlobalValue = isGlobal(startFrom.objectPath)
    // For a rename of a non-global value, the search starts from the bottommost paths so that
    // every chart on the chain is covered, not only those reachable from the start.
    val collect = collectInCharts(if (forRename && !isGlobalValue) startFrom.transformToBottommost() else listOf(startFrom),
                                  isGlobalValue,
                                  false) {
      listOfNotNull(resolveRightHere(it)?.takeIf { o -> o.name == resolvedObject.name })
    }
    return collect
  }

  /**
   * Only the first registered helmUsageHandler extension is used; with none registered, usage
   * search returns nothing and rename does nothing.
   */
  private fun getUsagesHandler(): UsagesHandler? {
    val extensionList = UsagesHandler.Companion.EP_NAME.getExtensionList(project as AreaInstance)
    return extensionList.firstOrNull()
  }

  internal fun findUsages(startFrom: PathInChart,
                          searchScope: SearchScope,
                          forRename: Boolean,
                          stopOnFirst: Boolean): Collection<PsiElement> {
    val handler = getUsagesHandler() ?: return emptyList()
    return collectItemsForSameNamedPathsInAllCharts(startFrom, forRename, stopOnFirst) { pathInChart
      ->
      handler.collectUsages(pathInChart, searchScope)
    }
  }

  internal fun renameUsage(element: PsiElement, newName: String) {
    getUsagesHandler()?.renameUsage(element, newName)
  }

  /**
   * Same traversal as resolveObjectsInAllChartsNamedBy, but instead of returning objects it runs
   * the collector on every visited path whose last segment equals the resolved object's name. For
   * example, a start resolving to an object named image and a visited path ending in tag gives
   * nothing for that path.
   */
  private fun <T> collectItemsForSameNamedPathsInAllCharts(startFrom: PathInChart, forRename: Boolean, stopOnFirst: Boolean,
                                                           collector: (PathInChart) -> Collection<T>): Collection<T> {
    val resolvedObject = resolveRightHere(startFrom) ?: return emptyList()
    if (!isOverridable(startFrom)) return collector(startFrom)
    val isGlobalValue = isGlobal(startFrom.objectPath)
    val collectInCharts = collectInCharts(if (forRename && !isGlobalValue) startFrom.transformToBottommost() else listOf(startFrom),
                                          isGlobalValue,
                                          stopOnFirst) {
      if (it.objectPath.fullPath.lastOrNull() == resolvedObject.name) {
        collector(it)
      } else emptyList()
    }
    return collectInCharts
  }

  /**
   * The chart object path is always overridable. Any other path is overridable only when its top
   * object exists in the chart's root object and reports itself overridable; a path without a top
   * object name is not.
   */
  private fun isOverridable(pathInChart: PathInChart): Boolean {
    if (pathInChart.objectPath == CHART_OBJECT_PATH) return true
    val topObjectName = pathInChart.objectPath.topObjectName ?: return false
    val topObject = resolveTopObject(pathInChart.chart, topObjectName) ?: return false
    return topObject.isOverridable
  }

  /**
   * Maps a file name to its root schema. A values YAML name maps straight to the Values schema.
   * Otherwise the text after the last dot is dropped and the rest is matched case-insensitively
   * against each schema's valueContainer, so Chart.yaml gives Chart. A name whose only dot is at
   * index 0 is matched whole.
   */
  private fun getObjectSchemaByFileName(chart: Chart, fileName: CharSequence): Definition? {
    if (Chart.isValuesYamlName(fileName)) return chart.model.objectSchemas["Values"]
    val dotIndex = fileName.lastIndexOf('.')
    val containerName = if (dotIndex > 0) fileName.subSequence(0, dotIndex) else fileName
    return chart.model.objectSchemas.values.firstOrNull { StringUtil.equalsIgnoreCase(it.valueContainer, containerName) }
  }

  /**
   * Walks one direction with the given transform and keeps, for each visited path, the object
   * resolved there when it passes the isKossher filter.
   */
  private fun resolveOverridableObjectsOneDirection(startFrom: PathInChart,
                                                    onlyFirstOnPath: Boolean,
                                                    resolveInInitialChart: Boolean,
                                                    transformPathInChart: (PathInChart) -> Collection<PathInChart>,
                                                    isKossher: (HelmObject) -> Boolean): Collection<HelmObject> {
    return collectInChartsOneDirection(startFrom, onlyFirstOnPath, resolveInInitialChart, transformPathInChart) { chartAndPathInChart ->
      listOfNotNull(resolveRightHere(chartAndPathInChart)?.takeIf(isKossher))
    }
  }

  override fun dispose() {
  }

  /**
   * With onlyNavigatable, an object that has neither definition nor declaration elements is
   * treated as not found.
   */
  private fun resolveInChart(onlyNavigatable: Boolean, pathInChart: PathInChart): HelmObject? {
    val helmObject = resolveRightHere(pathInChart) ?: return null
    return if (onlyNavigatable && helmObject.definitionElements.isEmpty() && helmObject.declarationElements.isEmpty()) null
    else helmObject
  }

  private fun resolveRightHere(pathInChart: PathInChart): HelmObject? = resolveHere(pathInChart.chart, pathInChart.objectPath)

  private fun resolveTopObject(chart: Chart, name: String): HelmObject? = createRootObject(chart).findChildObject(name)

  /**
   * The chart object path maps straight to a ChartObject; every other path is resolved from a
   * freshly built root object, so each call rebuilds the chart's object tree.
   */
  private fun resolveHere(chart: Chart, objectPath: ObjectPath): HelmObject? =
    if (objectPath == CHART_OBJECT_PATH) {
      ChartObject(chart)
    } else {
      createRootObject(chart).resolve(objectPath.fullPath)
    }

  /**
   * Objects contributed by custom chart supports are placed at the chart root and merged over the
   * schema-based root object.
   */
  private fun createRootObject(chart: Chart): HelmObject = RootObject(chart).mergeIfNeeded(collectMergedInObjects(chart))

  private fun collectMergedInObjects(chart: Chart): Collection<HelmObject> {
    return CustomChartSupport.all
      .asSequence().flatMap { it.collectObjects(chart) }
      .map { PathObject.create(PathInChart(ObjectPath.ROOT, chart), it.first, it.second) }.toList()
  }

  /**
   * Builds the values object and overlays values imported from dependencies. For each import
   * mapping, the subchart's value at Values plus fromPath is resolved and placed at toPath under
   * this chart's Values. A dependency without a loaded chart, or a path that does not resolve, is
   * skipped. Resolving in the subchart builds its own values object in turn, so imports are
   * followed through nested dependencies.
   */
  private fun createValuesObject(chart: Chart, schema: Definition): HelmObject {
    val importedValueObjects = chart.dependencies.values.flatMap { dependency ->
      dependency.importValuesMappings.mapNotNull { importValues ->
        val helmObject = dependency.chart?.let { subChart ->
          resolveHere(subChart, VALUES_ROOT.append(importValues.fromPath))
        } ?: return@mapNotNull null
        PathObject.create(PathInChart(VALUES_ROOT, chart), importValues.toPath, helmObject)
      }
    }
    return ValuesYamlFileObject(chart, schema).mergeIfNeeded(importedValueObjects)
  }

  /**
   * With nothing to merge the receiver is returned as it is, so no wrapper is added.
   */
  private fun HelmObject.mergeIfNeeded(mergedInObjects: Collection<HelmObject>): HelmObject =
    if (mergedInObjects.isEmpty()) this else MergeableHelmObject(this, joinIfNeeded(name, mergedInObjects))

  /**
   * A single object is used directly; two or more are wrapped in a MultiHelmObject that carries
   * the receiver's name.
   */
  private fun joinIfNeeded(name: String, objects: Collection<HelmObject>): HelmObject =
    objects.singleOrNull() ?: MultiHelmObject(name, objects)

  private inner class RootObject(chart: Chart) : HelmObject {

    // Built eagerly when the root object is created, from every schema not hidden for templates. A
    // schema without a value container becomes a predefined data object, the values container gets
    // the values object with imports, and any other container is read from the YAML file of that
    // name in the chart's base directory, giving an empty file list if no such file exists.
    private val objects = chart.model.objectSchemas.filterValues { !it.hiddenForTemplates }.mapValues { (_, definition) ->
      definition.valueContainer.let { valuesContainerName ->
        when (valuesContainerName) {
          null -> PredefinedHelmDataObject(definition.name, PathInChart(ObjectPath.ROOT.append(definition.name), chart), definition)
          "values" -> createValuesObject(chart, definition)
          else -> YamlFileObject(definition, chart, listOfNotNull(chart.baseDir.findYamlWithName(valuesContainerName)))
        }
      }
    }

    override val name: String = "<root object>: $chart"

    override val names: Set<String>
      get() = objects.keys

    override fun findChildObject(name: String): HelmObject? = objects[name]

  }

  /**
   * Extension point for finding and renaming usages of Helm values; HelmResolver delegates to the
   * first registered implementation.
   */
  interface UsagesHandler {
    fun collectUsages(pathInChart: PathInChart, searchScope: SearchScope): Collection<PsiElement>
    fun renameUsage(element: PsiElement, newName: String)

    companion object {
      val EP_NAME: ExtensionPointName<UsagesHandler> = ExtensionPointName.create("com.intellij.kubernetes.helm.helmUsageHandler")
    }
  }

  companion object {
    /**
     * Only values under Values.global count as global; these are handled apart from other values
     * in resolution and rename.
     */
    private fun isGlobal(objectPath: ObjectPath) =
      objectPath.topObjectName == "Values" && objectPath.topDefinitionName == "global"

    fun getInstance(project: Project): HelmResolver = project.getService(HelmResolver::class.java)
  }

}

/**
 * Each path uses the resolver service of the project that owns its chart.
 */
private fun getResolver(pathInChart: PathInChart): HelmResolver {
  return HelmResolver.getInstance(pathInChart.chart.project)
}

/**
 * Resolves all effective [HelmObject]s for this path, taking overriding objects into account.
 */
fun PathInChart.resolveEffectiveObjects(): Collection<HelmObject> = getResolver(this).resolveEffectiveObjects(this)

/**
 * Resolves the [HelmObject]s reachable from this path in all charts.
 */
fun PathInChart.resolveReachableObjectsInAllCharts(): Collection<HelmObject> = getResolver(this).resolveReachableObjectsInAllCharts(this)

/**
 * @receiver a [PathInChart]
 * @return the [Collection] of closest [HelmObject]s for the receiver.
 */
fun PathInChart.resolveClosestObjects(): Collection<HelmObject> = getResolver(this).resolveClosestObjects(this)

/**
 * Nearest objects in charts higher up the override chain, excluding ones that only repeat the
 * start's own definitions.
 */
fun PathInChart.resolveOverridingObjects(): Collection<HelmObject> = getResolver(this).resolveOverridingObjects(this)

/**
 * Nearest objects in charts lower down the override chain, with the same exclusion as
 * resolveOverridingObjects.
 */
fun PathInChart.resolveOverriddenObjects(): Collection<HelmObject> = getResolver(this).resolveOverriddenObjects(this)


fun PathInChart.resolveThisNamedObjectsInAllCharts(forRename: Boolean): Collection<HelmObject> =
  getResolver(this).resolveObjectsInAllChartsNamedBy(this, forRename)

/**
 * stopOnFirst defaults to false, so every chart on the chain is searched unless the caller asks
 * otherwise.
 */
fun PathInChart.findUsages(
  searchScope: SearchScope,
  forRename: Boolean,
  stopOnFirst: Boolean = false
): Collection<PsiElement> =
  getResolver(this).findUsages(this, searchScope, forRename, stopOnFirst)

fun PathInChart.append(objectName: String): PathInChart {
  return PathInChart(objectPath.append(objectName), this.chart)
}

/**
 * resolve the [PathInChart] to the resolution target.
 * @return a [HelmResolveTarget]
 */
fun PathInChart.resolveTarget(): HelmResolveTarget {
  return getResolver(this).getResolveTarget(this)
}

/**
 * Usages from every path of the target are concatenated in order; duplicates are not removed.
 */
fun HelmResolveTarget.findUsages(
  searchScope: SearchScope,
  forRename: Boolean,
  stopOnFirst: Boolean = false
): List<PsiElement> =
  this.toPathsInChart().flatMap { it.findUsages(searchScope, forRename, stopOnFirst) }

/**
 * Only the target's first path is used, so other paths it maps to are not resolved here.
 */
fun HelmResolveTarget.resolveThisNamedObjectsInAllCharts(forRename: Boolean): Collection<HelmObject> =
  this.toPathsInChart().first().resolveThisNamedObjectsInAllCharts(forRename)

fun Chart.newPathInChart(path: ObjectPath): PathInChart = PathInChart(path, this)
