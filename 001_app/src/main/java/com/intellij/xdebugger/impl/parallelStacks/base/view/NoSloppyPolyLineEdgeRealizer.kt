package com.intellij.xdebugger.impl.parallelStacks.base.view

import C.f.R0
import C.f.RT
import java.awt.Graphics2D

/**
 * Edge realizer that paints the full edge in sloppy mode as well.
 */
internal open class NoSloppyPolyLineEdgeRealizer : RT() {
  /**
   * Sloppy mode uses the full paint, so edges look the same at every zoom.
   */
  override fun paintSloppy(g: Graphics2D?) {
    super.paint(g)
  }

  /**
   * Copies the three properties of the source onto a fresh instance; a null source yields a
   * default one.
   */
  override fun createCopy(other: R0?): R0 = NoSloppyPolyLineEdgeRealizer().apply {
    other?.let {
      Z(it.C_20())
      m(it.C_19())
      C(it.m_5())
    }
  }
}
