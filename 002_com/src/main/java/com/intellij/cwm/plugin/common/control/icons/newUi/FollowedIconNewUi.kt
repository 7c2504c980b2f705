/*
 * Line icon whose outline is a dashed circle drawn with a scaled 2-pixel stroke.
 */
package com.intellij.cwm.plugin.common.control.icons.newUi

import com.intellij.ui.scale.JBUIScale

import java.awt.BasicStroke
import java.awt.Color

class FollowedIconNewUi(color: Color?, unscaledWidth: Int) : AbstractLineIcon(color, unscaledWidth) {
  private val borderWidth = JBUIScale.scale(2f)

  // Dashed round outline
  override fun getStroke(): BasicStroke {
    // One dash value gives 4-unit dashes and 4-unit gaps, starting 3 units into the pattern. The
    // miter limit has no effect with round joins.
    val stroke = BasicStroke(borderWidth,
                             BasicStroke.CAP_ROUND,
                             BasicStroke.JOIN_ROUND,
                             2f,
                             floatArrayOf(4f), 3f)
    return stroke
  }
}
