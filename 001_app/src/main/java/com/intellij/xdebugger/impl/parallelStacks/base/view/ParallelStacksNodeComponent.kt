package com.intellij.xdebugger.impl.parallelStacks.base.view

import java.awt.Graphics
import java.awt.Point

/**
 * A Swing component inside a node of the parallel stacks view (its header, its frames table). The node hands it the
 * mouse, in the component's coordinates, and lets it paint over the graph (in view coordinates).
 */
interface ParallelStacksNodeComponent {
  /**
   * Painting over the graph and the mouse hooks are optional. Only updateUI must be implemented.
   */
  fun paintOnGraph(graphics: Graphics) {}

  fun updateUI()

  fun mouseMoved(point: Point) {}

  fun mousePressed(point: Point) {}

  fun mouseLeft() {}
}
