/*
 * Finds which thin-client debug process owns the debugger tree in an action's data context. It
 * then sends that process's global session id as the action's timestamp model.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.frame.XWatchesViewImpl
import com.intellij.xdebugger.impl.ui.tree.XDebuggerTree
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.DebuggerTreeTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class DebuggerTreeTimestampProvider: ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    if (ThinClientDebugProcess.isSuppressed()) return null

    // A missing tree, a missing project or no matching process each leads to null.
    val tree = XDebuggerTree.XDEBUGGER_TREE_KEY.getData(dataContext) ?: return null
    if (ThinClientDebugProcess.isSuppressed()) return null
    val project = CommonDataKeys.PROJECT.getData(dataContext) ?: return null
    // A process matches when its session tab's watches view is an XWatchesViewImpl holding this
    // very tree instance. Identity (===) is compared, not equality, and only the first match is
    // used.
    val process = XDebuggerManager.getInstance(project).getDebugProcesses(ThinClientDebugProcess::class.java).firstOrNull {
      val xDebugSessionImpl = it.session as XDebugSessionImpl
      val xDebugSessionTabImpl = xDebugSessionImpl.sessionTab
      val xWatchesViewImpl = xDebugSessionTabImpl?.watchesView as? XWatchesViewImpl
      xWatchesViewImpl?.tree === tree
    } ?: return null
    return DebuggerTreeTimestampModel(process.sessionModel.globalSessionId)
  }
}
