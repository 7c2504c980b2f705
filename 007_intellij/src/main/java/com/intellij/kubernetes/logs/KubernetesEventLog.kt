/*
 * Presents a Kubernetes core event as a context log entry, stamped with its event time, else its
 * last timestamp, else the current instant.
 */
package com.intellij.kubernetes.logs

import io.kubernetes.client.openapi.models.CoreV1Event
import java.time.Instant

class KubernetesEventLog(val event: CoreV1Event) : KubernetesContextLog(event.eventTime?.toInstant() ?: event.lastTimestamp?.toInstant() ?: Instant.now(), "") {
  /**
   * Null parts are dropped and the rest are joined with a space; if both are null the source reads
   * "Cluster Event".
   */
  private val eventSource = listOf(event.source?.component, event.involvedObject?.name)
    .filterNotNull()
    .joinToString(" ")
    .ifEmpty { "Cluster Event" }

  override fun getMessage() = "Type: ${event.type}\tReason: ${event.reason}\tMessage: ${event.message}"
  override fun getSource() = eventSource

  override fun isEvent() = true
}
