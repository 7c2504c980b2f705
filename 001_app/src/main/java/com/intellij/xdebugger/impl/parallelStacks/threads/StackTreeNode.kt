package com.intellij.xdebugger.impl.parallelStacks.threads

import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.impl.parallelStacks.base.view.getParallelStacksRealizer
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ThreadsViewNodeRealizer
import app.reflect.LayoutNode
import diagram.view.Graph2

/** A thread's stack with the id of its thread. */
data class StackWithId(val stack: XExecutionStack, val threadId: Long)

/** A frame of a thread's stack, with the stack and the thread it belongs to. */
data class FrameInfo(val stack: XExecutionStack, val frame: XStackFrame, val threadId: Long)

/**
 * The frames one node of the threads view shows: the stacks merged into it, the threads that carry on into its
 * children, and its frames, innermost first.
 */
data class MultipleFramesNode(val stacks: List<StackWithId>, val nextThreadIds: List<Long>, val frames: List<FrameInfo>)

/**
 * A node of the tree of all threads' stacks, grown from the outermost frames inward: the stacks that pass through it
 * and, by frame, the nodes one call deeper. Frames are the same when their equality objects are (each frame is its
 * own without one). The root holds no frame.
 */
class StackTreeNode(val frame: FrameInfo?) {
  val stacks: MutableList<StackWithId> = ArrayList()
  /**
   * LinkedHashMap keeps the children in the order their frames were first met.
   */
  val next: MutableMap<Any, StackTreeNode> = LinkedHashMap()

  /** Adds a stack whose frames are given innermost first, as a debugger lists them. */
  fun add(stack: StackWithId, frames: List<XStackFrame>) {
    // When called on the root, as build does, the root lists every stack added.
    stacks.add(stack)
    var node = this
    // Walked from the outermost frame inward, so stacks that share their outer frames share a path
    // from the root.
    for (frame in frames.asReversed()) {
      // A node keeps the FrameInfo of the first stack that reached it; later stacks only join its
      // stack list.
      node = node.next.getOrPut(frame.equalityObject ?: frame) { StackTreeNode(FrameInfo(stack.stack, frame, stack.threadId)) }
      node.stacks.add(stack)
    }
  }

  companion object {
    /** The tree of the given stacks, each with its frames innermost first. */
    fun build(stacks: Map<StackWithId, List<XStackFrame>>): StackTreeNode =
      StackTreeNode(null).apply { stacks.forEach { (stack, frames) -> add(stack, frames) } }
  }
}

internal fun Graph2.getThreadsViewRealizer(node: LayoutNode): ThreadsViewNodeRealizer? =
  getParallelStacksRealizer(node) as? ThreadsViewNodeRealizer
