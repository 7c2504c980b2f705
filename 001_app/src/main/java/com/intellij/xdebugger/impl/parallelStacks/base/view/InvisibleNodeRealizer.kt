package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Diagram
import java.awt.Graphics2D

internal class InvisibleNodeRealizer : Diagram() {
  override fun createCopy(realizer: Diagram): Diagram {
    // Returns a new invisible realizer with the given one's frame and settings.
    return InvisibleNodeRealizer().also { it.copyFrom(realizer) }
  }

  override fun paintNode(gfx: Graphics2D?) {
  }

  override fun paintSloppy(gfx: Graphics2D?) {
  }
}
