package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.psi.PsiElement
import com.intellij.psi.search.SearchScope

/**
 * The resolver is per project, so each call looks it up through the chart's project rather than
 * caching one instance.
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

fun PathInChart.resolveOverridingObjects(): Collection<HelmObject> = getResolver(this).resolveOverridingObjects(this)

fun PathInChart.resolveOverriddenObjects(): Collection<HelmObject> = getResolver(this).resolveOverriddenObjects(this)


fun PathInChart.resolveThisNamedObjectsInAllCharts(forRename: Boolean): Collection<HelmObject> =
  getResolver(this).resolveObjectsInAllChartsNamedBy(this, forRename)

/**
 * With stopOnFirst the search may end after the first usage found.
 */
fun PathInChart.findUsages(
  searchScope: SearchScope,
  forRename: Boolean,
  stopOnFirst: Boolean = false
): Collection<PsiElement> =
  getResolver(this).findUsages(this, searchScope, forRename, stopOnFirst)

/**
 * Returns a new path in the same chart; the receiver is left as it was.
 */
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
 * Searches every path of the target and concatenates the results; stopOnFirst is applied per path,
 * so the list may still hold one match per path.
 */
fun HelmResolveTarget.findUsages(
  searchScope: SearchScope,
  forRename: Boolean,
  stopOnFirst: Boolean = false
): List<PsiElement> =
  this.toPathsInChart().flatMap { it.findUsages(searchScope, forRename, stopOnFirst) }

/**
 * Only the first path from toPathsInChart() is used, so it must hold at least one path; on an
 * empty list first() throws NoSuchElementException.
 */
fun HelmResolveTarget.resolveThisNamedObjectsInAllCharts(forRename: Boolean): Collection<HelmObject> =
  this.toPathsInChart().first().resolveThisNamedObjectsInAllCharts(forRename)

fun Chart.newPathInChart(path: ObjectPath): PathInChart = PathInChart(path, this)
