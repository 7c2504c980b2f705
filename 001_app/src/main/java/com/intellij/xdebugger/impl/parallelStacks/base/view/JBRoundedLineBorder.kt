package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.util.ui.JBUI
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.border.LineBorder

/** A line border with rounded corners, as the nodes of the parallel stacks view have. */
class JBRoundedLineBorder(color: Color, thickness: Int, private val arc: Int) : LineBorder(color, thickness, true) {
  override fun paintBorder(c: Component?, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
    // Works on a copy so the antialiasing hint, color and stroke stay local. The copy is disposed
    // in the finally block.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.color = lineColor
      g2.stroke = BasicStroke(thickness.toFloat())
      // The stroke is centered on the path, so the rectangle is inset by half the thickness to
      // stay inside the bounds. Thickness 2 gives inset 1 and a rectangle 2 smaller.
      val inset = thickness / 2
      g2.drawRoundRect(x + inset, y + inset, width - thickness, height - thickness, arc, arc)
    }
    finally {
      g2.dispose()
    }
  }

  companion object {
    /**
     * Inactive borders are 1 wide and active ones 2 wide, both scaled, with the same scaled arc of
     * 8.
     */
    fun createInactive(): JBRoundedLineBorder = JBRoundedLineBorder(ParallelStacksColors.INACTIVE_COLOR, JBUI.scale(1), JBUI.scale(8))

    fun createActive(): JBRoundedLineBorder = JBRoundedLineBorder(ParallelStacksColors.ACTIVE_COLOR, JBUI.scale(2), JBUI.scale(8))
  }
}
