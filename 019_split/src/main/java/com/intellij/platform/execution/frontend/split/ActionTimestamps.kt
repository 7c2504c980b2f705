/*
 * Resolves an action's execution id: a thin client debug session's own model wins; otherwise the
 * execution environment supplies it, and null results when neither is present.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ExecutionDataKeys
import com.intellij.platform.execution.frontend.split.debugger.ThinClientDebugProcess
import com.intellij.xdebugger.XDebugSession

fun getExecutionId(dataContext: DataContext): Long? {
    val debugProcess = dataContext.getData(XDebugSession.DATA_KEY)?.let { session ->
        session.debugProcess as? ThinClientDebugProcess
    }
    // A thin client debug session always answers with its own execution id
    if (debugProcess != null) {
        return debugProcess.sessionModel.executionId
    }
    // Reached when there is no debug session or its process is not a thin client one.
    return dataContext.getData(ExecutionDataKeys.EXECUTION_ENVIRONMENT)?.executionId
}
