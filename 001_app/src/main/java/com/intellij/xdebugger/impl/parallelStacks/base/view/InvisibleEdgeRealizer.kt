/*
 * Defines an edge shape whose normal and sloppy painting both draw nothing.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.BaseShape
import java.awt.Graphics2D

internal class InvisibleEdgeRealizer : BaseShape() {
  override fun paintSloppy(gfx: Graphics2D?) {
  }

  override fun paint(gfx: Graphics2D?) {
  }
}
