// Stand-in for the host platform's ApplicationUsagesCollector: reports the state of the application as metrics.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class ApplicationUsagesCollector {
  abstract fun getGroup(): EventLogGroup

  open fun getMetrics(): Set<MetricEvent> = emptySet()

  /** The metrics, computed where suspending is allowed. */
  open suspend fun getMetricsAsync(): Set<MetricEvent> = getMetrics()
}
