package com.intellij.kubernetes.api

import com.intellij.util.messages.Topic
import java.util.EventListener

interface KubernetesConnectionStatusListener : EventListener {
  /**
   * @param apiModel cluster whose connection status changed
   * @param oldStatus status the cluster had before the change
   * @param newStatus status the cluster has now
   */
  fun connectionStatusChanged(apiModel: KubernetesApiModel,
                              oldStatus: KubernetesApiModel.ClusterStatus,
                              newStatus: KubernetesApiModel.ClusterStatus)

  companion object {
    // Application-level topic, so a listener gets status changes for every cluster's api model,
    // not just one project's.
    @Topic.AppLevel
    val TOPIC = Topic(
      "kubernetes.connection.status",
      KubernetesConnectionStatusListener::class.java
    )
  }
}
