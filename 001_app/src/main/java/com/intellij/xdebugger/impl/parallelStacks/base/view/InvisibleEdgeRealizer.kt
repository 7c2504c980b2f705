package com.intellij.xdebugger.impl.parallelStacks.base.view

import C.f.RT
import java.awt.Graphics2D

internal class InvisibleEdgeRealizer : RT() {
  /**
   * Paints nothing in either mode, so the edge stays in the graph but is never drawn.
   */
  override fun paintSloppy(gfx: Graphics2D?) {
  }

  override fun paint(gfx: Graphics2D?) {
  }
}
