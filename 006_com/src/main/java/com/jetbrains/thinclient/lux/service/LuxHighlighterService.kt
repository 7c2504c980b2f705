package com.jetbrains.thinclient.lux.service

import com.intellij.ui.JBColor
import java.awt.Color

/** Whether drawn host windows are highlighted, and in what colour. */
class LuxHighlighterService {
  @Volatile
  var isHighlighted: Boolean = false

  /**
   * The same translucent red in light and dark themes: alpha 40 of 255.
   */
  val color: Color = JBColor(Color(255, 0, 0, 40), Color(255, 0, 0, 40))
}
