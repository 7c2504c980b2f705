/*
 * Reports one application-level usage event with two rounded counts of kube config paths. The
 * first count is how many default paths the path provider gives, and the second is how many paths
 * are stored in the global Kubernetes settings. Both services are fetched asynchronously, each
 * time the metrics are gathered.
 */
package com.intellij.kubernetes

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.service.fus.collectors.ApplicationUsagesCollector
import com.intellij.kubernetes.api.settings.KubeConfigPathProvider
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings

class KubernetesApplicationMetricsCollector : ApplicationUsagesCollector() {

  /**
   * The group id and version 1 name this event log group; the registered event below belongs to
   * it.
   */
  private val group = EventLogGroup("kubernetes.application.metrics", 1)

  private val configFilesEvent: EventId2<Int?, Int?> = group.registerEvent(
    "config.files.used",
    EventFields.RoundedInt("environment"),
    EventFields.RoundedInt("settings")
  )

  override fun getGroup(): EventLogGroup = group

  override suspend fun getMetricsAsync(): Set<MetricEvent> {
    val pathProvider = KubeConfigPathProvider.getServiceAsync()
    // Despite its name, this value is the number of default paths, which goes into the
    // "environment" field.
    val environmentVariable = pathProvider.defaultPaths.size
    return setOf(configFilesEvent.metric(environmentVariable, KubernetesApiGlobalSettings.getInstanceAsync().state.configPaths.size))
  }
}
