package com.intellij.kubernetes.view.ui.settings

import java.awt.LayoutManager
import javax.swing.JPanel

/**
 * A part of the Kubernetes settings page: it tells whether its fields differ from the stored settings, stores
 * them, and shows the stored ones again.
 */
abstract class KubernetesSettingsPanel(layout: LayoutManager) : JPanel(layout) {
  /**
   * Must agree with apply and reset: right after either, it should return false.
   */
  abstract fun isModified(): Boolean

  abstract fun apply()

  abstract fun reset()
}
