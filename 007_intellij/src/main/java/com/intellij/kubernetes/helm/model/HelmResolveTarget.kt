package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.helm.chart.Chart

/**
 * What a Helm reference resolves to: one or more paths in charts.
 */
interface HelmResolveTarget {
  fun toPathsInChart(): List<PathInChart>
}

class SimpleHelmResolveTarget(private val pathsInChart: List<PathInChart>) : HelmResolveTarget {
  constructor(pathInChart: PathInChart) : this(listOf(pathInChart))
  constructor(chart: Chart, objectPaths: List<ObjectPath>) : this(objectPaths.map { PathInChart(it, chart) })

  override fun toPathsInChart(): List<PathInChart> = pathsInChart
}

/** A YAML meta type whose values point to a Helm object. */
interface HelmNavigationTargetProviderMixin {
  fun getResolveTarget(value: org.jetbrains.yaml.psi.YAMLScalar): HelmResolveTarget?
}

/** The directions in which a path moves between a chart and its super or sub charts. */
enum class TransformDirection {
  UPCHART {
    override fun getTransformOperation(isGlobal: Boolean): (PathInChart) -> Collection<PathInChart> =
      if (isGlobal) { it -> listOfNotNull(it.moveUpchart()) } else { it -> it.transformUpchart() }
  },
  DOWNCHART {
    override fun getTransformOperation(isGlobal: Boolean): (PathInChart) -> Collection<PathInChart> =
      if (isGlobal) { it -> it.moveDownchart() } else { it -> it.transformDownchart() }
  };

  /** Global values keep their path in every chart; other values are renamed by dependency names and import-values. */
  abstract fun getTransformOperation(isGlobal: Boolean): (PathInChart) -> Collection<PathInChart>
}

/** The Helm object schemas and functions of one chart apiVersion. */
interface HelmModel {
  val apiVersion: String
  val objectSchemas: Map<String, com.intellij.kubernetes.helm.model.spec.Definition>
  val functions: Map<String, com.intellij.kubernetes.helm.model.spec.Definition>
}
