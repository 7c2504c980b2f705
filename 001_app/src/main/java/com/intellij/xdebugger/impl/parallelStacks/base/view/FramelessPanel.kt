package com.intellij.xdebugger.impl.parallelStacks.base.view

import java.awt.BorderLayout
import java.awt.Color
import java.awt.LayoutManager
import javax.swing.JPanel
import javax.swing.border.Border

/**
 * A plain panel of a node's content, set up in a chain: border and background. It stands in no window (the node paints
 * it onto the graph), so it paints straight into the graphics it is given, without a window's double buffer.
 */
open class FramelessPanel(layout: LayoutManager = BorderLayout()) : JPanel(layout, false) {
  /**
   * Both setters return the same panel so calls can be chained.
   */
  fun withBorder(border: Border): FramelessPanel = apply { this.border = border }

  fun withBackground(color: Color): FramelessPanel = apply { background = color }
}
