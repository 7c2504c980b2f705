package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.LxTextAntialiasing
import java.awt.RenderingHints

// AWT text-rendering hints as the remote UI protocol sends them, and back.

/** The protocol's antialiasing of an AWT text-antialiasing hint. */
fun Any?.textAntiAliasingHintToLx(): LxTextAntialiasing = when (this) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> LxTextAntialiasing.Off
  // GASP has no protocol value of its own and maps to greyscale. A round trip turns it into ON.
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> LxTextAntialiasing.Greyscale
  // All four LCD orders become the one subpixel value. [toAwtHint] always gives back HRGB, so the
  // order is lost.
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> LxTextAntialiasing.Subpixel
  else -> LxTextAntialiasing.Default
}

/** The AWT text-antialiasing hint of the protocol's antialiasing. */
fun LxTextAntialiasing.toAwtHint(): Any = when (this) {
  LxTextAntialiasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  LxTextAntialiasing.Greyscale -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  LxTextAntialiasing.Subpixel -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
  LxTextAntialiasing.Default -> RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT
}

/** Whether an AWT fractional-metrics hint turns fractional metrics on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

/** The AWT fractional-metrics hint of [this]: on or off. */
fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
