package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.reflect.LayoutEdge
import app.reflect.LayoutNode
import diagram.view.Graph2
import diagram.view.LayeredCanvas

/** Paints the parallel stacks graph with the edges under the nodes. */
class ParallelStacksGraphRenderer : LayeredCanvas() {
  /**
   * Edges are on layer 0 and nodes on layer 1, so nodes are painted over edges.
   */
  override fun getLayer(graph2: Graph2, layoutEdge: LayoutEdge): Int = 0

  override fun getLayer(graph2: Graph2, parent: LayoutNode): Int = 1
}
