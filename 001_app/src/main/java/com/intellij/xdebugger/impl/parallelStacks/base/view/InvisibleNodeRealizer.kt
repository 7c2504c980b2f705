package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Diagram
import java.awt.Graphics2D

internal class InvisibleNodeRealizer : Diagram() {
  override fun createCopy(realizer: Diagram): Diagram {
    // Returns the given realizer itself instead of a new copy.
    return realizer
  }

  override fun paintNode(gfx: Graphics2D?) {
  }

  override fun paintSloppy(gfx: Graphics2D?) {
  }
}
