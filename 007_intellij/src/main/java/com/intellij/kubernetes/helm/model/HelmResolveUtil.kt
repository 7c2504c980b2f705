package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.helm.chart.Chart

val VALUES_ROOT = ObjectPath.ROOT.append("Values")

val CHART_OBJECT_PATH = ObjectPath.ROOT.append("<chart>")

/**
 * @return the [PathInChart]s which are in the upchart of this [PathInChart]
 */
fun PathInChart.transformUpchart(): Collection<PathInChart> {
  // The chart root maps to the Values root of the same chart, not to the superchart.
  if (objectPath == CHART_OBJECT_PATH) {
    return listOf(PathInChart(VALUES_ROOT, chart))
  }
  if (objectPath.topObjectName == null) {
    return emptyList()
  }
  val superChart = chart.superChart ?: return emptyList()
  // One subchart may be declared by several dependencies (for example under aliases), so each one
  // yields its own upshifted path.
  val dependencies = superChart.getDependenciesByChartNameAndVersion(chart.name, chart.info?.version)
  // Each dependency yields its aliased path plus every import-values mapping that applies to the
  // path.
  val upshifted: List<ObjectPath> = dependencies
    .flatMap { dep ->
      listOf(objectPath.upshift(dep.effectiveName)) +
      dep.importValuesMappings.mapNotNull { it.convert(objectPath) }
    }
  return upshifted.map { PathInChart(it, superChart) }
}

private fun convert(fromPrefix: List<String>, toPrefix: List<String>, objectPath: ObjectPath): ObjectPath? {
  // A null or empty relative path means the path is not strictly below the fromPrefix; the prefix
  // itself is not mapped.
  val relativePathOf = objectPath.getRelativePathOf(VALUES_ROOT.append(fromPrefix))
  if (!relativePathOf.isNullOrEmpty()) {
    // For example, with fromPrefix ["a"] and toPrefix ["b"], the path Values.a.x becomes
    // Values.b.x.
    return VALUES_ROOT.append(toPrefix).append(relativePathOf)
  }
  return null
}

private fun Chart.ImportValues.convert(path: ObjectPath): ObjectPath? {
  return convert(fromPath, toPath, path)
} 

private fun Chart.ImportValues.convertReverse(path: ObjectPath): ObjectPath? {
  return convert(toPath, fromPath, path)
} 

/**
 * @return the [PathInChart]s which are in one of the downcharts of this [PathInChart]
 */
fun PathInChart.transformDownchart(): Collection<PathInChart> {
  if (objectPath.topObjectName == null) {
    return emptyList()
  }
  if (objectPath == CHART_OBJECT_PATH) {
    // no downchart
    return emptyList()
  }
  // A null definition name means the path has a top object but no name below it, so the chart root
  // is returned.
  val topDefinitionName = objectPath.topDefinitionName
  if(topDefinitionName == null) {
    return listOf(chart.getRootPathInChart())
  }

  // A name that matches a dependency leads into that subchart only; import-values mappings are not
  // tried.
  val dependency = chart.dependencies.get(topDefinitionName)
  if (dependency != null) {
    // A dependency whose chart is not resolved yields no path.
    return listOfNotNull(dependency.chart?.let {
      PathInChart(objectPath.downshift(), it)
    })
  }
  // it must be an ImportValue
  return chart.dependencies.values
    .filter { it.chart != null }
    .flatMap { dep ->
      dep.importValuesMappings
        .mapNotNull { it.convertReverse(objectPath) }
        .map { PathInChart(it, dep.chart!!) }
    }
}

/**
 * @return the (possible) transitive multiple [PathInChart]s all the way up to the topmost chart 
 */
fun PathInChart.transformToTopmost(): Collection<PathInChart> {
  val collection = transformUpchart()
  // Recursion stops at the first chart that has no upchart mapping, so the result holds only the
  // ends of each chain.
  if (collection.isNotEmpty()) {
    return collection.flatMap { it.transformToTopmost() }
  }
  // A path with no upchart is its own topmost form.
  return listOf(this)
}

/**
 * @return the (possible) transitive multiple [PathInChart]s all the way down to the bottommost chart 
 */
fun PathInChart.transformToBottommost(): Collection<PathInChart> {
  val collection = transformDownchart()
  if (collection.isNotEmpty()) {
    return collection.flatMap { it.transformToBottommost() }
  }
  return listOf(this)
}

fun PathInChart.moveUpchart(): PathInChart? {
  return chart.superChart
    ?.let { superChart ->
      PathInChart(objectPath, superChart)
    }
}

fun PathInChart.moveToTopmost(): PathInChart {
  return PathInChart(objectPath, chart.topmostChart)
}


fun PathInChart.moveDownchart(): Collection<PathInChart> {
  return chart.subCharts
    .map {
      PathInChart(objectPath, it)
    }
}

fun Chart.getRootPathInChart(): PathInChart {
  return PathInChart(CHART_OBJECT_PATH, this)
}

val Chart.Dependency.objectPath: ObjectPath
  get() = VALUES_ROOT.append(effectiveName)

/**
 * Find the [T] which is defined in the given [startFrom] (e.g. values.yaml) chart or (if not found) transitively in sub-or upcharts.
 * The found elements will be concatenated into one collection
 * 
 * @param startFrom the starting point
 * @param isGlobalValue if true do not navigate over the charts but go to the topmost chart and then go "downcharts"
 * @param onlyFirstOnPath if
 *       * true we stop traversing the charts when reaching the first match (this is for general purpose)
 *       * false we go all the way up to the upcharts if there was a match on the way down (this is for transitive uses of root-charts)
 * @param findInChart the finder 
 */
fun <T> collectInCharts(
  startFrom: PathInChart,
  isGlobalValue: Boolean,
  onlyFirstOnPath: Boolean,
  findInChart: (PathInChart) -> Collection<T>,
): Collection<T> {
  if (isGlobalValue) {
    // no upchart, just downcharts from the topmost chart
    val transformGlobalValueDownchart = TransformDirection.DOWNCHART.getTransformOperation(true)
    // Global values are looked up from the topmost chart going down only.
    return collectInChartsOneDirection(startFrom.moveToTopmost(), onlyFirstOnPath, true, transformGlobalValueDownchart, findInChart)
  }
  val transformDownchart = TransformDirection.DOWNCHART.getTransformOperation(false)
  val transformUpchart = TransformDirection.UPCHART.getTransformOperation(false)
  // The starting chart is searched once, on the downchart pass; the upchart pass below passes
  // false so its matches are not collected twice.
  val result = collectInChartsOneDirection(startFrom, onlyFirstOnPath, true, transformDownchart, findInChart)
  // Upcharts are searched only when every match is wanted or when the downchart pass found
  // nothing.
  return if (!onlyFirstOnPath || result.isEmpty()) {
    result + collectInChartsOneDirection(startFrom, onlyFirstOnPath, false, transformUpchart, findInChart)
  }
  else {
    result
  }
}

fun <T> collectInCharts(
  startFrom: Collection<PathInChart>,
  isGlobalValue: Boolean,
  onlyFirstOnPath: Boolean,
  findInChart: (PathInChart) -> Collection<T>,
): Collection<T> {
  return startFrom.flatMap {
    collectInCharts(it, isGlobalValue, onlyFirstOnPath, findInChart)
  }  
}

/**
 * Collects the **T**s found along the charts reached by repeatedly applying [transformPathInChart]
 */
fun <T> collectInChartsOneDirection(
  startFrom: PathInChart,
  onlyFirstOnPath: Boolean,
  findInInitialChart: Boolean,
  transformPathInChart: (PathInChart) -> Collection<PathInChart>,
  findInChart: (PathInChart) -> Collection<T>,
): Collection<T> {
  // The finder may return null at runtime despite its declared type, so the elvis guards against
  // that as well as skipping the initial chart.
  val foundInChart: Collection<T> = (if (findInInitialChart) findInChart(startFrom) else null) ?: emptyList()
  // With onlyFirstOnPath a match ends this branch; deeper charts are only searched when nothing
  // was found here.
  if (foundInChart.isNotEmpty() && onlyFirstOnPath) {
    return foundInChart
  }

  val deeper = transformPathInChart(startFrom)
    .flatMap { pathInChart ->
      collectInChartsOneDirection(pathInChart, onlyFirstOnPath, true, transformPathInChart, findInChart)
    }
  return if(foundInChart.isNotEmpty()) {
    foundInChart + deeper
  } else {
    deeper    
  }
}
