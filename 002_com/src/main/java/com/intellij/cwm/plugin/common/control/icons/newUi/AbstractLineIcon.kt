/*
 * Base for square icons that paint only an outlined, fully rounded shape in a color that can be
 * changed. Both sides come from the one unscaled width, scaled by JBUI. Subclasses supply only the
 * stroke. The outline is drawn outside the icon bounds, offset by a scaled 4-pixel padding.
 */
package com.intellij.cwm.plugin.common.control.icons.newUi

import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBUI

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.geom.RoundRectangle2D

abstract class AbstractLineIcon(private var color: Color?, private val unscaledWidth: Int) : ColoredIcon {
  override fun getColor() = color

  override fun setColor(color: Color?) {
    this.color = color
  }

  override fun getIconWidth() = JBUI.scale(unscaledWidth)

  override fun getIconHeight() = JBUI.scale(unscaledWidth)

  private val padding = JBUIScale.scale(4f)

  abstract fun getStroke(): BasicStroke

  override fun paintIcon(c: Component, g: Graphics, x: Int, y: Int) {
    // Drawing uses a copy of the Graphics, so the stroke, color and hint never leak to the caller;
    // the copy is disposed at the end.
    val g2d = g.create() as Graphics2D
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    // The outline is drawn around the icon area, extended by the padding on every side
    val xx = x - padding
    val yy = y - padding
    val height = iconHeight + 2 * padding
    val width = iconWidth + 2 * padding
    g2d.stroke = getStroke()
    g2d.color = getColor()
    // Arc sizes equal the full width and height, so the shape is a circle. For example, a 16px
    // icon draws a 24px circle starting at x-4, y-4.
    val shape = RoundRectangle2D.Float(xx, yy, width, height, width, height)
    g2d.draw(shape)
    g2d.dispose()
  }
}
