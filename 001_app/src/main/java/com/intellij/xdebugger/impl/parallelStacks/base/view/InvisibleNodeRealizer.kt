package com.intellij.xdebugger.impl.parallelStacks.base.view

import C.f.m5
import java.awt.Graphics2D

internal class InvisibleNodeRealizer : m5() {
  override fun createCopy(realizer: m5): m5 {
    // Returns the given realizer itself instead of a new copy.
    return realizer
  }

  override fun paintNode(gfx: Graphics2D?) {
  }

  override fun paintSloppy(gfx: Graphics2D?) {
  }
}
