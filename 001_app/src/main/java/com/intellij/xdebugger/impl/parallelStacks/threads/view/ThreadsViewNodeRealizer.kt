/*
 * Renders one node of the threads graph as a header above a frames table inside a bordered panel,
 * built from a `MultipleFramesNode`. It answers whether it holds a thread, whether the selected
 * thread makes it active, and whether that thread's stack ends here. Frame selection and hover are
 * forwarded to the owning `ParallelThreadsView`. Instances come from `create`, which runs
 * `initialize` after construction.
 */
package com.intellij.xdebugger.impl.parallelStacks.threads.view

import diagram.view.Diagram

import com.intellij.ui.components.JBLabel
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.impl.parallelStacks.base.view.FramelessPanel
import com.intellij.xdebugger.impl.parallelStacks.base.view.JBRoundedLineBorder
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeComponent
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.UpdatableGraph2DView
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import com.intellij.xdebugger.impl.parallelStacks.threads.MultipleFramesNode
import com.intellij.xdebugger.impl.parallelStacks.threads.view.table.ThreadsViewFramesTable

import java.awt.BorderLayout

import javax.swing.JPanel

import kotlin.Pair

import net.miginfocom.swing.MigLayout

class ThreadsViewNodeRealizer private constructor(
  val stacks: List<XExecutionStack>,
  val data: MultipleFramesNode,
  session: XDebugSession,
  override val parallelStacksView: ParallelThreadsView,
  graphView: UpdatableGraph2DView
) : ParallelStacksNodeRealizer<Long>(session, graphView, parallelStacksView) {

  fun selectFrame(frameInfo: FrameInfo) {
    parallelStacksView.selectFrame(frameInfo)
  }

  /**
   * True when this node holds the selected thread but no child does, e.g. thread 7 is in
   * `data.stacks` but not in `nextThreadIds`.
   */
  val isLastActiveNode: Boolean
    get() {
      return isActive && !data.nextThreadIds.contains(parallelStacksView.activeThreadId)
    }

  fun hasThread(threadId: Long): Boolean {
    return data.stacks.any { it.threadId == threadId }
  }

  /**
   * Returns null for any other realizer type; the node data is copied through `copy()`, while the
   * stacks list, session and views are passed as they are.
   */
  override fun createCopy(realizer: Diagram?): Diagram? {
    val realizer = realizer as? ThreadsViewNodeRealizer ?: return null
    return create(realizer.session, realizer.stacks, realizer.data.copy(), realizer.graphView, realizer.parallelStacksView)
  }

  /**
   * Active when any stack in this node belongs to the selected thread id.
   */
  override fun checkIfActive(selection: Long): Boolean {
    return data.stacks.asSequence().map { it.threadId }.contains(selection)
  }

  /**
   * Header and table are returned as components together with the panel that holds them.
   */
  override fun createComponentsAndPanel(): Pair<List<ParallelStacksNodeComponent>, JPanel> {
    val table = ThreadsViewFramesTable.create(this, graphView)
    val header = ThreadsViewNodeHeader(this, parallelStacksView, graphView)
    val panel = buildPanel(header, table)
    return Pair(listOf(header, table), panel)
  }

  /**
   * The header sits in an inner panel with a 2 px empty border and header background; the outer
   * panel with the inactive rounded border stacks it above the table.
   */
  private fun buildPanel(header: JBLabel, framesTable: JBTable): JPanel {
    val panel = FramelessPanel(MigLayout("fillx, ins 0, gap 0"))
      .withBorder(JBUI.Borders.empty(2))
      .withBackground(ParallelStacksColors.HEADER_BACKGROUND_COLOR)
    panel.add(header, "growx")

    val panel2 = FramelessPanel().withBorder(JBRoundedLineBorder.createInactive())
    panel2.add(panel, BorderLayout.NORTH)
    panel2.add(framesTable, BorderLayout.CENTER)
    return panel2
  }

  /**
   * Calls the base handler first, then publishes this node's stacks as the view's hovered stacks.
   */
  override fun mouseMoved(movedToX: Double, movedToY: Double) {
    super.mouseMoved(movedToX, movedToY)
    parallelStacksView.hoveredStacksWithId = data.stacks
  }

  /**
   * Clears the view's hover state after the base handler.
   */
  override fun mouseLeft() {
    super.mouseLeft()
    parallelStacksView.hoveredStacksWithId = null
  }

  companion object {
    fun create(
      session: XDebugSession,
      stacks: List<XExecutionStack>,
      data: MultipleFramesNode,
      graph2DView: UpdatableGraph2DView,
      parentView: ParallelThreadsView
    ): ThreadsViewNodeRealizer {
      // The constructor takes its arguments in a different order from `create`'s parameters.
      val realizer = ThreadsViewNodeRealizer(stacks, data, session, parentView, graph2DView)
      realizer.initialize()
      return realizer
    }
  }
}
