package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.ui.JBColor
import java.awt.Color

/** The colours of the parallel stacks view (light, dark). */
object ParallelStacksColors {
  /**
   * Each JBColor holds a light value and a dark value, and the current theme picks which is used.
   */
  @JvmField val PARALLEL_STACKS_BACKGROUND_COLOR: Color = JBColor(0xF7F8FA, 0x2B2D30)
  @JvmField val HEADER_BACKGROUND_COLOR: Color = JBColor(0xEBECF0, 0x393B40)
  @JvmField val ITEM_SELECTED_COLOR: Color = JBColor(0xD5E1FF, 0x2E436E)
  @JvmField val HOVERED_OVER_COLOR: Color = JBColor(0xEDF3FF, 0x25324D)
  /** The border of active nodes and the line of active edges. */
  @JvmField val ACTIVE_COLOR: Color = JBColor(0x3574F0, 0x548AF7)
  @JvmField val INACTIVE_COLOR: Color = JBColor(0xC9CCD6, 0x4E5157)
}
