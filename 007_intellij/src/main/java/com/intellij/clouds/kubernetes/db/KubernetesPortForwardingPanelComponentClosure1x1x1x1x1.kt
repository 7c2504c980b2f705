/*
 * Suspend callback that gets a CoroutineScope it does not use; each call just runs updateState on
 * the panel.
 */
package com.intellij.clouds.kubernetes.db

import kotlinx.coroutines.CoroutineScope

internal class KubernetesPortForwardingPanelComponentClosure1x1x1x1x1(private val panel: KubernetesPortForwardingPanel) :
  suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    panel.updateState()
  }
}
