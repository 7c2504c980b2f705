/*
 * Attaches the debugger line number from an action's data context to the action as a timestamp
 * model, unless the thin-client debug process is suppressed.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.xdebugger.impl.XDebuggerUtilImpl
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.DebuggerLineNumberTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

@Suppress("UnstableApiUsage")
class DebuggerLineNumberTimestampProvider: ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    if (ThinClientDebugProcess.isSuppressed()) return null
    // If LINE_NUMBER is absent, the result is null and the action carries no such model.
    return dataContext.getData(XDebuggerUtilImpl.LINE_NUMBER)?.let(::DebuggerLineNumberTimestampModel)
  }
}
