/*
 * Thin separator panel with a preferred and minimum size of 1 by 10 scaled pixels.
 */
package com.intellij.cwm.plugin.common.control.oldUi

import com.intellij.util.ui.JBDimension

import java.awt.Graphics

import javax.swing.JPanel
import javax.swing.UIManager

internal class CWMCirclesPaneSeparator : JPanel() {
  init {
    preferredSize = JBDimension(1, 10)
    minimumSize = JBDimension(1, 10)
  }

  override fun paint(g: Graphics) {
    // The background is read again from UIManager on every paint, before the default painting uses
    // it.
    background = UIManager.getColor("")

    super.paint(g)

  }
}
