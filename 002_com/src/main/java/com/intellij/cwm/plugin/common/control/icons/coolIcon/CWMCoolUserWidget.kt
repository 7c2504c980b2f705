package com.intellij.cwm.plugin.common.control.icons.coolIcon

import com.intellij.cwm.plugin.common.control.icons.ColoredCircleIcon
import java.awt.Dimension
import java.awt.Graphics
import javax.swing.JComponent

/** A user's circle as a component: the first letter of [text] in the foreground colour on the background colour. */
internal class CWMCoolUserWidget(private val text: String) : JComponent() {
  init {
    preferredSize = Dimension(SIZE, SIZE)
  }

  override fun paintComponent(g: Graphics) {
    // The colours are read at every paint, so a later setBackground or setForeground shows on the
    // next repaint.
    ColoredCircleIcon(text, background, foreground, SIZE).paintIcon(this, g, 0, 0)
  }

  private companion object {
    const val SIZE = 32
  }
}
