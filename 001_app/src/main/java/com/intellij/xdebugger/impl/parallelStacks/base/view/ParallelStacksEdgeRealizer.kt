package com.intellij.xdebugger.impl.parallelStacks.base.view

import diagram.view.Graph2
import diagram.view.RenderStyles
import com.intellij.util.ui.JBUI

/**
 * An edge of the parallel stacks view: it is active, drawn in the active colour and thicker, when the nodes at both
 * its ends are active (the selected thread passes along it).
 */
internal open class ParallelStacksEdgeRealizer(private val graph: Graph2) : NoSloppyPolyLineEdgeRealizer() {
  /**
   * Set only through updateActivity.
   */
  var isActive: Boolean = false
    private set

  init {
    lineColor = ParallelStacksColors.INACTIVE_COLOR
  }

  fun updateActivity() {
    // An edge realizer not yet bound to an edge keeps its state.
    val edge = edge ?: return
    // An end without a parallel stacks realizer counts as inactive.
    isActive = graph.getParallelStacksRealizer(edge.source())?.isActive == true &&
               graph.getParallelStacksRealizer(edge.target())?.isActive == true
    lineColor = if (isActive) ParallelStacksColors.ACTIVE_COLOR else ParallelStacksColors.INACTIVE_COLOR
    // Scaled width 2 when active, 1 otherwise, matching the node borders.
    lineType = RenderStyles.getLineType(JBUI.scale(if (isActive) 2 else 1), 0.toByte())
  }
}
