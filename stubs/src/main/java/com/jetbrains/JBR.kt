// Stand-in for the runtime's JBR API: the font-metrics accessor, answered from plain AWT font metrics.
package com.jetbrains

import java.awt.Font
import java.awt.font.FontRenderContext

object JBR {
  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = FontMetricsAccessor

  /** The metrics of a font in a render context, and the advance of a code point. */
  object FontMetricsAccessor {
    fun getMetrics(font: Font, context: FontRenderContext): Metrics = Metrics(font, context)

    fun codePointWidth(metrics: Metrics, codePoint: Int): Float =
      metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.context).width.toFloat()
  }

  class Metrics(val font: Font, val context: FontRenderContext)
}
