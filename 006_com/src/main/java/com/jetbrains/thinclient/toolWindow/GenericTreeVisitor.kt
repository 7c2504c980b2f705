package com.jetbrains.thinclient.toolWindow

import com.intellij.ui.tree.TreeVisitor
import javax.swing.tree.TreePath

/** A tree node that carries the id of its backend item. */
interface IdentifiedTreeNode {
  val id: Int?
}

/**
 * Walks a backend-fed tree to the node of item [id]: a path is followed while its last node is the item or one of
 * its ancestors, which [parentOf] gives (null above the root).
 */
open class GenericTreeVisitor(private val id: Int, private val parentOf: (Int) -> Int?) : TreeVisitor {
  /**
   * Computed on the first visit: the chain of parents up to the root, not including id itself.
   */
  private val ancestors: Set<Int> by lazy { generateSequence(parentOf(id), parentOf).toSet() }

  override fun visit(path: TreePath): TreeVisitor.Action {
    // A node with no id is walked into, not skipped.
    val nodeId = (path.lastPathComponent as? IdentifiedTreeNode)?.id ?: return TreeVisitor.Action.CONTINUE
    return when (nodeId) {
      // Stops at the target, enters its ancestors, and skips every other subtree.
      id -> TreeVisitor.Action.INTERRUPT
      in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
