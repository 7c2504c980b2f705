package com.intellij.xdebugger.impl.parallelStacks.threads.view

import app.geom.hull.Point2
import app.layout.extras.Layout
import app.layout.extras.LayoutGraph2
import app.reflect.LayoutNode
import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.impl.parallelStacks.base.view.asSequence
import com.intellij.xdebugger.impl.parallelStacks.threads.getThreadsViewRealizer
import diagram.view.Graph2
import kotlin.math.max

/**
 * Lays out the trees of the threads view from the bottom up: a root at the bottom, the nodes one call deeper above
 * their parent, each subtree beside its siblings and its parent centred under it. Siblings are ordered by the columns
 * [predefinedOrder] gives their threads (a thread not in it yet gets the next column, in the order the trees hold
 * the threads), so a refresh that keeps the order leaves trees where they were. A collapsed graph puts each node right above its parent; otherwise the nodes of one depth
 * share a row as high as the highest of them. Edges go from the top of the parent to the bottom of the child.
 */
internal class StackTreeLayouter(
  private val graph: Graph2,
  private val predefinedOrder: HashMap<Long, Int>,
  private val collapsed: Boolean,
) : Layout {
  private val gap = JBUI.scale(24).toDouble()

  override fun canLayout(graph: LayoutGraph2): Boolean = true

  override fun doLayout(layoutGraph: LayoutGraph2) {
    // Roots are the nodes no edge enters; several trees are laid out side by side, left to right.
    val roots = graph.nodes().asSequence().filter { it.inDegree() == 0 }.toList()
    // Every thread is registered before any sorting, so getValue in orderOf finds each one and
    // cannot throw.
    roots.forEach { registerThreads(it) }
    val rowHeights = HashMap<Int, Double>()
    roots.forEach { collectRowHeights(it, 0, rowHeights) }
    var left = 0.0
    for (root in roots) {
      place(root, left, 0.0, 0, rowHeights)
      // Example: roots 100 and 60 wide with a gap of 24 start at x 0 and 124.
      left += subtreeWidth(root) + gap
    }
    for (edge in graph.edges().asSequence()) {
      val realizer = graph.getRealizer(edge)
      realizer.clearBends()
      // Points are relative to a node's centre: half the height up is the source's top, half down
      // is the target's bottom.
      realizer.setSourcePoint(Point2(0.0, -graph.getRealizer(edge.source()).height / 2))
      realizer.setTargetPoint(Point2(0.0, graph.getRealizer(edge.target()).height / 2))
    }
  }

  private fun children(node: LayoutNode): List<LayoutNode> =
    node.outEdges().asSequence().map { it.target() }.toList().sortedBy { orderOf(it) }

  private fun threadIds(node: LayoutNode): List<Long> =
    graph.getThreadsViewRealizer(node)?.data?.stacks?.map { it.threadId } ?: emptyList()

  private fun registerThreads(node: LayoutNode) {
    // A thread that already has a column keeps it; a new one takes the next free column.
    threadIds(node).forEach { predefinedOrder.getOrPut(it) { predefinedOrder.size } }
    node.outEdges().asSequence().map { it.target() }.toList().forEach { registerThreads(it) }
  }

  /**
   * A node sorts by the smallest column among its threads; a node with no threads sorts last.
   */
  private fun orderOf(node: LayoutNode): Int = threadIds(node).minOfOrNull { predefinedOrder.getValue(it) } ?: Int.MAX_VALUE

  private fun collectRowHeights(node: LayoutNode, depth: Int, heights: HashMap<Int, Double>) {
    // A row is as high as the highest node at that depth across all trees.
    heights[depth] = max(heights[depth] ?: 0.0, graph.getRealizer(node).height)
    children(node).forEach { collectRowHeights(it, depth + 1, heights) }
  }

  private fun subtreeWidth(node: LayoutNode): Double {
    val children = children(node)
    // Example: children 100 and 60 wide with a gap of 24 need 184; the node takes the larger of
    // that and its own width.
    val childrenWidth = children.sumOf { subtreeWidth(it) } + gap * max(0, children.size - 1)
    return max(graph.getRealizer(node).width, childrenWidth)
  }

  /** Places the subtree in the column from [left], the node's bottom at [bottom] (y grows downwards). */
  private fun place(node: LayoutNode, left: Double, bottom: Double, depth: Int, rowHeights: Map<Int, Double>) {
    val realizer = graph.getRealizer(node)
    val width = subtreeWidth(node)
    // When collapsed, a node uses its own height, so it sits right on its parent; otherwise a
    // missing row height falls back to the node's own height.
    val rowHeight = if (collapsed) realizer.height else rowHeights[depth] ?: realizer.height
    // The node is centred in its column and rests on the row's bottom, so its y is bottom minus
    // its own height.
    realizer.setLocation(left + (width - realizer.width) / 2, bottom - rowHeight + (rowHeight - realizer.height))
    val top = bottom - rowHeight
    // The children are centred in the column; they are narrower than it only when the node itself
    // is wider.
    var x = left + (width - (children(node).sumOf { subtreeWidth(it) } + gap * max(0, children(node).size - 1))) / 2
    for (child in children(node)) {
      // Each child row starts one gap above the top of this row.
      place(child, x, top - gap, depth + 1, rowHeights)
      x += subtreeWidth(child) + gap
    }
  }
}
