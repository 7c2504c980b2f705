package com.intellij.xdebugger.impl.parallelStacks.base.view

import C.f.q
import app.reflect.LayoutNode
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.geom.Point2D
import javax.swing.SwingUtilities

/**
 * The mode of the parallel stacks view: it edits nothing. The node under the pointer gets the mouse (moves, presses,
 * leaving); a left drag on empty space moves the view with the pointer; the wheel scrolls the view, or zooms it with
 * Ctrl or Meta held.
 */
open class ParallelStacksEditMode(private val graphView: UpdatableGraph2DView) : q() {
  private var hovered: ParallelStacksNodeRealizer<*>? = null
  private var dragAnchor: Point2D? = null

  override fun mouseMoved(e: MouseEvent) {
    val x = graphView.toWorldX(e.x)
    val y = graphView.toWorldY(e.y)
    val realizer = realizerAt(x, y)
    // The previously hovered node hears mouseLeft before it is replaced. The same node only gets
    // mouseMoved.
    if (realizer !== hovered) hovered?.mouseLeft()
    hovered = realizer
    realizer?.mouseMoved(x, y)
  }

  override fun mouseExited(e: MouseEvent) {
    hovered?.mouseLeft()
    hovered = null
  }

  override fun mousePressed(e: MouseEvent) {
    // Only the left button presses reach nodes or start a drag.
    if (!SwingUtilities.isLeftMouseButton(e)) return
    val x = graphView.toWorldX(e.x)
    val y = graphView.toWorldY(e.y)
    val realizer = realizerAt(x, y)
    // A drag starts only on empty space. A press on a node clears any anchor.
    dragAnchor = if (realizer == null) Point2D.Double(x, y) else null
    realizer?.mousePressed(x, y)
  }

  override fun mouseDragged(e: MouseEvent) {
    val anchor = dragAnchor ?: return
    // The anchor is in world coordinates and the current point in view coordinates.
    graphView.drag(anchor, Point2D.Double(e.x.toDouble(), e.y.toDouble()))
  }

  override fun mouseReleased(e: MouseEvent) {
    dragAnchor = null
  }

  override fun mouseWheelMoved(e: MouseWheelEvent) {
    val rotation = e.preciseWheelRotation
    when {
      // Ctrl or Meta zooms and Shift scrolls sideways. toInt truncates, so a precise rotation
      // below one notch, such as 0.4, does not move.
      e.modifiersEx and (InputEvent.CTRL_DOWN_MASK or InputEvent.META_DOWN_MASK) != 0 -> graphView.zoomWithMouseWheel(rotation, e.point)
      e.isShiftDown -> graphView.moveTo(rotation.toInt(), 0)
      else -> graphView.moveTo(0, rotation.toInt())
    }
  }

  /**
   * When nodes overlap, the last one in graph order wins. Nodes without a parallel stacks realizer
   * are skipped.
   */
  private fun realizerAt(x: Double, y: Double): ParallelStacksNodeRealizer<*>? =
    graphView.graph.nodes().asSequence()
      .mapNotNull { node: LayoutNode -> graphView.graph.getParallelStacksRealizer(node) }
      .lastOrNull { it.contains(x, y) }
}
