package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The nodes a client selected in its project view, by their ids. */
class BackendProjectViewSelection(val nodeIds: List<Int>) {
  /**
   * Ids with no node, or whose node is not an AbstractTreeNode, are dropped. The rest keep the
   * order of nodeIds.
   */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> {
    val binding = BackendProjectViewPaneBinding.getInstance(session)
    return nodeIds.mapNotNull { binding.nodeOf(it) as? AbstractTreeNode<*> }
  }
}
