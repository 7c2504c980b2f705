package com.intellij.xdebugger.impl.parallelStacks.threads.view

import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.impl.parallelStacks.base.XDebuggerParallelStacksBundle
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeComponent
import com.intellij.xdebugger.impl.parallelStacks.base.view.UpdatableGraph2DView
import java.awt.Point

/**
 * The header of a node of the threads view: how many threads pass through the node. A press on it selects the first
 * of them, unless the selected thread is one of them already.
 */
internal class ThreadsViewNodeHeader(
  private val realizer: ThreadsViewNodeRealizer,
  private val view: ParallelThreadsView,
  private val graphView: UpdatableGraph2DView,
) : JBLabel(), ParallelStacksNodeComponent {
  init {
    text = XDebuggerParallelStacksBundle.message("node.header.threads", realizer.data.stacks.size)
    toolTipText = realizer.data.stacks.joinToString("\n") { it.stack.displayName }
    border = JBUI.Borders.empty(2, 4)
  }

  override fun mousePressed(point: Point) {
    val threadId = view.activeThreadId
    // The selection stays when this node already holds the selected thread, so a press on it does
    // not switch threads.
    if (threadId == null || !realizer.hasThread(threadId)) {
      // A node without stacks selects nothing.
      realizer.data.stacks.firstOrNull()?.let { view.selectThread(it.threadId) }
    }
    graphView.repaint()
  }
}
