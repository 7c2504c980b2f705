package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.helm.chart.Chart

/**
 * A path to a Helm object (such as `.Values.image.tag`) as seen from one chart.
 */
data class PathInChart(val objectPath: ObjectPath, val chart: Chart)
