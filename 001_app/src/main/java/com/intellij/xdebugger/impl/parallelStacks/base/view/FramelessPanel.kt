package com.intellij.xdebugger.impl.parallelStacks.base.view

import java.awt.BorderLayout
import java.awt.Color
import java.awt.LayoutManager
import javax.swing.JPanel
import javax.swing.border.Border

/** A plain panel of a node's content, set up in a chain: border and background. */
open class FramelessPanel(layout: LayoutManager = BorderLayout()) : JPanel(layout) {
  fun withBorder(border: Border): FramelessPanel = apply { this.border = border }

  fun withBackground(color: Color): FramelessPanel = apply { background = color }
}
