/*
 * Adapts the manager to a suspend settings callback: the settings are ignored and onUpdate is
 * called.
 */
package com.intellij.kubernetes.logs

internal class KubernetesContextLogsManagerClosure1x1(private val manager: KubernetesContextLogsManager) : suspend (KubernetesLogPresentationSettings) -> Unit {

  override suspend fun invoke(settings: KubernetesLogPresentationSettings) {
    manager.onUpdate()
  }
}
