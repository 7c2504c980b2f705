/*
 * Suspend callback that ignores the KubernetesApiModel it receives and asks the panel to refresh
 * through updateState.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.KubernetesApiModel

internal class KubernetesPortForwardingPanelClosure1x1(private val panel: KubernetesPortForwardingPanel) :
  suspend (KubernetesApiModel) -> Unit {
  override suspend operator fun invoke(model: KubernetesApiModel) {
    panel.updateState()
  }
}
