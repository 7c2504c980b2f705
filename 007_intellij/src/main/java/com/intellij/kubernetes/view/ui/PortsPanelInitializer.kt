/*
 * Renders the ports panel, emits a pod state change, and only afterwards makes the tab closable.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.ui.content.Content

internal class PortsPanelInitializer(
  private val panel: KubernetesPodForwardingPortsPanel,
  private val podContent:KubernetesPodContent,
  private val content: Content
) {

  suspend fun run() {
    panel.renderPortForwarding()
    podContent.podStateChanged.emit(Unit)
    content.isCloseable = true
  }

}
