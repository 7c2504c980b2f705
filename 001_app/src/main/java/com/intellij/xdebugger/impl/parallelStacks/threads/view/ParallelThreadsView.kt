/*
 * Draws the threads view of parallel stacks as a graph, in which each node is a run of frames
 * shared by a set of threads. `resume` passes a stack tree to the base view's resume, which
 * rebuilds the graph through `addRootNodes` and `buildNodeTree` (one `ThreadsViewNodeRealizer` per
 * merged run), and `doLayout` then positions it. Selection is a thread id, and selecting a frame
 * updates the debug session before moving the selection. Node realizers write the hover state here
 * as stacks with ids.
 */
package com.intellij.xdebugger.impl.parallelStacks.threads.view

import app.layout.extras.LabelContext
import app.reflect.LayoutEdge
import app.reflect.LayoutNode
import diagram.view.Diagram

import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.base.XDebuggerParallelStacksBundle
import com.intellij.xdebugger.impl.parallelStacks.base.view.InvisibleEdgeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.InvisibleNodeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksEdgeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksView
import com.intellij.xdebugger.impl.parallelStacks.base.view.asSequence
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import com.intellij.xdebugger.impl.parallelStacks.threads.MultipleFramesNode
import com.intellij.xdebugger.impl.parallelStacks.threads.StackTreeNode
import com.intellij.xdebugger.impl.parallelStacks.threads.StackWithId
import com.intellij.xdebugger.impl.parallelStacks.threads.getThreadsViewRealizer

open class ParallelThreadsView protected constructor(
  session: XDebugSession
) : ParallelStacksView<Long>(session) {

  /**
   * Order map handed to `StackTreeLayouter`; `doLayout` clears it unless `keepPosition` is true,
   * so it can carry over from one layout to the next.
   */
  private val predefinedOrder = HashMap<Long, Int>()

  /**
   * Set by node realizers on mouse move and reset to null on mouse leave; `hoveredStacks` exposes
   * only the stacks.
   */
  var hoveredStacksWithId: List<StackWithId>? = null

  /**
   * The base view's selection, which in this view is a thread id.
   */
  val activeThreadId: Long?
    get() = selection

  override val hoveredStacks: List<XExecutionStack>?
    get() = hoveredStacksWithId?.map { it.stack }

  override val emptyText: String
    get() = XDebuggerParallelStacksBundle.message("no.threads.found")

  /**
   * First node in graph order that holds the selected thread while none of its children do, i.e.
   * where that thread's stack ends.
   */
  override val activeFrameRealizer: Diagram? get() = nodeRealizers().firstOrNull { it.isLastActiveNode }

  override fun doLayout(keepPosition: Boolean) {
    if (!keepPosition) {
      predefinedOrder.clear()
    }
    graphView.applyLayout(StackTreeLayouter(graph, predefinedOrder, isGraphCollapsed))
    // Active nodes are drawn wider, so their incoming edges are shifted to match
    graph.nodes().asSequence().forEach { node ->
      node.realizerOf()?.let { nr ->
        if (nr.isActive) {
          // Widens by twice the pixel scale, e.g. 4 px at scale 2; edge targets move by the same
          // amount on y.
          nr.width = nr.width + 2 * JBUI.pixScale()
          node.inEdges().asSequence().map { edge -> edge.edgeRealizerOf() }.forEach { er ->
            er.targetPoint = er.targetPoint.moveBy(0.0, 2.0 * JBUI.pixScale())
          }
        }
      }
    }
  }

  /**
   * The graph is built inside the base resume's block; the root itself gets no graph node, only
   * its children do.
   */
  fun resume(stacks: List<XExecutionStack>, activeThreadId: Long, root: StackTreeNode, forceKeepPosition: Boolean) {
    resume(forceKeepPosition, activeThreadId) {
      addRootNodes(stacks, root)
    }
  }

  /**
   * Order matters: the session switches frame first, subclasses refresh next, then selection moves
   * to the frame's thread.
   */
  fun selectFrame(frameInfo: FrameInfo) {
    session.setCurrentStackFrame(frameInfo.stack, frameInfo.frame)
    refreshFrame(frameInfo.frame)
    changeSelection(frameInfo.threadId)
  }

  fun selectThread(threadId: Long) {
    changeSelection(threadId)
  }

  fun hasThread(threadId: Long): Boolean {
    return nodeRealizers().any { it.hasThread(threadId) }
  }

  protected open fun refreshFrame(frame: XStackFrame) {
    // Nothing to refresh by default; subclasses may override
  }

  private fun addRootNodes(stacks: List<XExecutionStack>, root: StackTreeNode) {
    // Each child of the root becomes a separate top-level tree.
    val nodes = root.next.values.map { node -> buildNodeTree(stacks, node) }
    // An invisible node joins the top-level trees into one graph
    val dummy = graph.createNode(InvisibleNodeRealizer())
    nodes.forEach { graph.createEdge(dummy, it, InvisibleEdgeRealizer()) }
  }

  private fun buildNodeTree(stacks: List<XExecutionStack>, root: StackTreeNode): LayoutNode {
    // Every tree node below the root must carry a frame, or `!!` throws.
    val infos = arrayListOf(root.frame!!)
    var node = root
    // Frames of a chain of single children that keep all the stacks are merged into one node
    while (node.next.size == 1 && node.next.values.first().stacks.containsAll(node.stacks)) {
      node = node.next.values.first()
      infos.add(node.frame!!)
    }
    // Threads that continue past the merged run; `isLastActiveNode` uses these.
    val threadIds = node.next.values.flatMap { child -> child.stacks.map { it.threadId } }
    // Thread set comes from the top of the chain; the frames are reversed so the deepest merged
    // frame is first.
    val framesNode = MultipleFramesNode(root.stacks, threadIds, infos.asReversed())
    val graphNode = graph.createNode(createRealizer(stacks, framesNode))
    // Recursion depth follows the tree depth; each child edge gets a `ParallelStacksEdgeRealizer`.
    node.next.values.forEach { child ->
      val childNode = buildNodeTree(stacks, child)
      val edge = graph.createEdge(graphNode, childNode)
      graph.setRealizer(edge, ParallelStacksEdgeRealizer(graph))
    }
    return graphNode
  }

  private fun createRealizer(stacks: List<XExecutionStack>, multipleFramesNode: MultipleFramesNode): ThreadsViewNodeRealizer {
    return ThreadsViewNodeRealizer.create(session, stacks, multipleFramesNode, graphView, this)
  }

  /**
   * `mapNotNull` drops nodes for which no threads realizer is returned.
   */
  private fun nodeRealizers(): Sequence<ThreadsViewNodeRealizer> {
    return graph.nodes().asSequence().mapNotNull { it.realizerOf() }
  }

  private fun LayoutEdge.edgeRealizerOf(): LabelContext {
    return this@ParallelThreadsView.graph.getEdgeLayout(this)
  }
  private fun LayoutNode.realizerOf(): ThreadsViewNodeRealizer? {
    return this@ParallelThreadsView.graph.getThreadsViewRealizer(this)
  }

  companion object {
    /**
     * The constructor is protected, so instances come from here with `initialize` already run.
     */
    fun create(session: XDebugSession): ParallelThreadsView {
      val view = ParallelThreadsView(session)
      view.initialize()
      return view
    }
  }
}
