package com.intellij.cwm.plugin.common.control.icons

import com.intellij.cwm.plugin.common.control.backgroundColor
import com.intellij.cwm.plugin.common.control.foregroundColor
import com.intellij.cwm.plugin.common.control.icons.newUi.ColoredIcon
import com.intellij.util.ui.JBUI
import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color
import java.awt.Component
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon

/** A filled circle in the background colour with the first letter of [text] in the foreground colour. */
open class ColoredCircleIcon(private val text: String, private var background: Color?, private val foreground: Color,
                             private val unscaledSize: Int = 16) : ColoredIcon {
  /**
   * The colour that can be changed is the background only.
   */
  override fun getColor() = background

  override fun setColor(color: Color?) {
    background = color
  }

  /**
   * The 16 is scaled to the screen's scale.
   */
  override fun getIconWidth() = JBUI.scale(unscaledSize)

  override fun getIconHeight() = JBUI.scale(unscaledSize)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    // A copy of the graphics, so the hints, colour and font set here do not reach the caller's.
    val g2d = g.create() as Graphics2D
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    g2d.color = background
    g2d.fillOval(x, y, iconWidth, iconHeight)
    // Empty text leaves the circle without a letter; the copy is disposed on this path too.
    val letter = text.firstOrNull()?.uppercase() ?: return g2d.dispose()
    g2d.color = foreground
    // The letter is 5/8 of the height: 10 for a height of 16.
    g2d.font = Font(Font.DIALOG, Font.BOLD, iconHeight * 5 / 8)
    val metrics = g2d.fontMetrics
    // The baseline sits where the glyph's ascent and descent are centred in the circle.
    g2d.drawString(letter, x + (iconWidth - metrics.stringWidth(letter)) / 2, y + (iconHeight + metrics.ascent - metrics.descent) / 2)
    g2d.dispose()
  }
}

object CircleFactories {
  /** The user's circle on an editor or tool-window tab. */
  fun createUsersTabIcon(user: RdUserModel): Icon = ColoredCircleIcon(user.name, user.backgroundColor, user.foregroundColor)
}
