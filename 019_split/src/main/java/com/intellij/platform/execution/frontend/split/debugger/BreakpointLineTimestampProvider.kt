/*
 * Turns the breakpoint line in an action's data context into that action's timestamp model, unless
 * the thin-client debug process is suppressed.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointManager
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.BreakpointLineTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class BreakpointLineTimestampProvider: ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    if (ThinClientDebugProcess.isSuppressed()) return null
    // If the context holds no breakpoint line, the result is null and the action carries no such
    // model.
    return dataContext.getData(XLineBreakpointManager.BREAKPOINT_LINE_KEY)?.let(::BreakpointLineTimestampModel)
  }
}
