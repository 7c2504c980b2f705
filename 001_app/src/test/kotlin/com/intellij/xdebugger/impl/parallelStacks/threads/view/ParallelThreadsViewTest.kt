package com.intellij.xdebugger.impl.parallelStacks.threads.view

import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.base.view.InvisibleNodeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import com.intellij.xdebugger.impl.parallelStacks.base.view.UpdatableGraph2DView
import com.intellij.xdebugger.impl.parallelStacks.base.view.asSequence
import com.intellij.xdebugger.impl.parallelStacks.threads.StackTreeNode
import com.intellij.xdebugger.impl.parallelStacks.threads.StackWithId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage
import java.io.OutputStream
import java.io.PrintStream

class ParallelThreadsViewTest {
  private class Frame(private val place: String) : XStackFrame() {
    /**
     * Frames with the same place are equal, which is what merges them across stacks.
     */
    override fun getEqualityObject(): Any = place

    override fun customizePresentation(component: ColoredTextContainer) = component.append(place, SimpleTextAttributes.REGULAR_ATTRIBUTES)
  }

  private class Stack(name: String) : XExecutionStack(name)

  private class View : ParallelThreadsView(object : XDebugSession {}) {
    // Every node of the graph, the invisible root included.
    val realizers get() = graph.nodes().asSequence().map { graph.getRealizer(it) }.toList()
    val edgeCount get() = graph.edgeCount()

    // Throws unless exactly one node holds these frames, given innermost first.
    fun realizer(vararg frames: String): ThreadsViewNodeRealizer =
      realizers.filterIsInstance<ThreadsViewNodeRealizer>().single { r -> r.data.frames.map { it.frame.equalityObject } == frames.toList() }
  }

  /** Stacks of three threads, frames innermost first: two share main/run/work, the third only main. */
  private val stacks = linkedMapOf(
    StackWithId(Stack("t1"), 1L) to listOf(Frame("sleep"), Frame("work"), Frame("run"), Frame("main")),
    StackWithId(Stack("t2"), 2L) to listOf(Frame("wait"), Frame("work"), Frame("run"), Frame("main")),
    StackWithId(Stack("t3"), 3L) to listOf(Frame("other"), Frame("main")),
  )

  /**
   * Map order decides the order of the trees unless the position is kept.
   */
  private fun View.show(stacks: Map<StackWithId, List<XStackFrame>>, activeThread: Long, keepPosition: Boolean) =
    resume(stacks.keys.map { it.stack }, activeThread, StackTreeNode.build(stacks), keepPosition)

  @Test
  fun `threads' stacks become a tree of merged frames, laid out upwards, with the active thread's path marked`() {
    val view = View()
    view.show(stacks, 1L, false)

    // an invisible root, main, run+work (one node: both its stacks go on), and sleep, wait, other
    assertEquals(6, view.realizers.size)
    // root-main, main-run+work, run+work-sleep, run+work-wait and main-other.
    assertEquals(5, view.edgeCount)
    assertEquals(1, view.realizers.count { it is InvisibleNodeRealizer })
    val main = view.realizer("main")
    val runWork = view.realizer("work", "run")
    val sleep = view.realizer("sleep")
    val other = view.realizer("other")
    assertEquals(listOf(1L, 2L), runWork.data.stacks.map { it.threadId })
    // Both threads go on above run+work, into sleep and wait.
    assertEquals(listOf(1L, 2L), runWork.data.nextThreadIds)

    assertTrue(main.isActive && runWork.isActive && sleep.isActive)
    assertFalse(other.isActive || view.realizer("wait").isActive)
    // sleep is the top of thread 1's path, so it is the last active node.
    assertTrue(sleep.isLastActiveNode)
    assertFalse(runWork.isLastActiveNode)

    // deeper calls stand above their callers; siblings do not overlap
    assertTrue(sleep.y + sleep.height <= runWork.y && runWork.y + runWork.height <= main.y)
    val wait = view.realizer("wait")
    assertTrue(sleep.x + sleep.width <= wait.x || wait.x + wait.width <= sleep.x)

    // Selecting thread 3 moves the marked path to other and main.
    view.selectThread(3L)
    assertTrue(other.isActive && main.isActive)
    assertFalse(sleep.isActive || runWork.isActive)
    assertTrue(view.hasThread(2L))
    // No stack was shown for thread 9.
    assertFalse(view.hasThread(9L))
  }

  @Test
  fun `the view made for a session paints its nodes`() {
    // the stand-in host registers the groups the view takes actions from
    standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream()))
    val view = ParallelThreadsView.create(object : XDebugSession {})
    view.resume(stacks.keys.map { it.stack }, 1L, StackTreeNode.build(stacks), false)
    // The size and layout give the canvas a non-zero size, which BufferedImage needs.
    view.mainComponent.setSize(900, 700)
    view.mainComponent.doLayout()
    val canvas = view.mainComponent.components.single { it is UpdatableGraph2DView }
    val image = BufferedImage(canvas.width, canvas.height, BufferedImage.TYPE_INT_RGB)
    // The graphics is disposed in finally even if painting throws.
    val g = image.createGraphics()
    try {
      canvas.paint(g)
    }
    finally {
      g.dispose()
    }
    var headerPixels = 0
    // Only pixels of exactly the header colour count.
    for (x in 0 until image.width) for (y in 0 until image.height) if (image.getRGB(x, y) == ParallelStacksColors.HEADER_BACKGROUND_COLOR.rgb) headerPixels++
    assertTrue(headerPixels > 1000, "the nodes' headers: $headerPixels pixels")
  }

  @Test
  fun `a refresh that keeps the position keeps the columns of the trees, a fresh one does not`() {
    val view = View()
    view.show(stacks, 1L, false)
    assertTrue(view.realizer("work", "run").x < view.realizer("other").x)

    // Thread 3 comes first now, then threads 1 and 2.
    val reordered = linkedMapOf(stacks.entries.last().toPair()) + stacks.entries.take(2).map { it.toPair() }
    // Keeping the position keeps the earlier columns despite the new order.
    view.show(reordered, 1L, true)
    assertTrue(view.realizer("work", "run").x < view.realizer("other").x)

    // A fresh layout follows the new order, so other moves to the left.
    view.show(reordered, 1L, false)
    assertTrue(view.realizer("other").x < view.realizer("work", "run").x)
  }
}
