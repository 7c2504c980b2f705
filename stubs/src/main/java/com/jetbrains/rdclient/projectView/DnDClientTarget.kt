// Stand-in for the frontend client library's drag-and-drop target of a backend-fed tree (called members only).
package com.jetbrains.rdclient.projectView

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/** Turns a drop on [pane]'s tree into a drop of a source [S] on a node [T]. */
abstract class DnDClientTarget<S : Any, T : Any>(pane: Any) {
  abstract fun getSource(e: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** Drops what [e] carries on the node at [path]. */
  fun drop(e: Any, path: TreePath, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean {
    val source = getSource(e) ?: return false
    val target = getTarget(path) ?: return false
    execute(source, target, orderType, actionType)
    return true
  }
}
