/*
 * Records each selected debugger tree node as a list of node names below the root, and sends these
 * lists as the action's timestamp model.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.DebuggerTreeSelectedNodesTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class DebuggerTreeSelectedNodesTimestampProvider: ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // Only an explicit false returns early; a null from isActive lets the provider go on.
    if (ThinClientDebugProcess.isActive() == false) return null
    return XDebuggerTree.SELECTED_NODES.getData(dataContext)?.map {
      (it as XValueNodeImpl).path.path.drop(1).map { (it as XValueNodeImpl).getName() ?: "" }
    }?.let(::DebuggerTreeSelectedNodesTimestampModel)
  }
}
