package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.BaseShape
import java.awt.Graphics2D

/**
 * Edge realizer that paints the full edge in sloppy mode as well.
 */
internal open class NoSloppyPolyLineEdgeRealizer : BaseShape() {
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
  override fun createCopy(other: BaseShape?): BaseShape = NoSloppyPolyLineEdgeRealizer().apply {
    other?.let {
      lineColor = it.lineColor
      lineType = it.lineType
      targetArrow = it.targetArrow
    }
  }
}
