package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.editor.impl.view.FontLayoutService
import java.awt.FontMetrics

/** Measures text as the service it replaced does; a client's fonts measure the same as the host's here. */
internal class LuxFontLayoutService(private val delegate: FontLayoutService) : FontLayoutService() {
  /**
   * Every measure is passed to the replaced service unchanged, so the text layout is the same as
   * it would be without this service.
   */
  override fun charWidth(fontMetrics: FontMetrics, c: Char): Int = delegate.charWidth(fontMetrics, c)
  override fun getHeight(fontMetrics: FontMetrics): Int = delegate.getHeight(fontMetrics)
  override fun getAscent(fontMetrics: FontMetrics): Int = delegate.getAscent(fontMetrics)
  override fun getDescent(fontMetrics: FontMetrics): Int = delegate.getDescent(fontMetrics)
}
