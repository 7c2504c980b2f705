/*
 * Application-level message bus topic that notifies subscribers whenever the Kubernetes plugin is
 * used.
 */
package com.intellij.kubernetes

import com.intellij.util.messages.Topic

interface KubernetesPluginUsageListener {
  companion object {
    @Topic.AppLevel
    val TOPIC = Topic("kubernetes.plugin.usage", KubernetesPluginUsageListener::class.java)
  }

  fun pluginUsed()
}
