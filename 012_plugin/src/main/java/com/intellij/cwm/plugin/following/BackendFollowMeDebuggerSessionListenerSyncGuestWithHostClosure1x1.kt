/*
 * Forwards stack-frame changes from a debug session to the backend debugger host, firing the
 * frame's id on its model's changeFrame signal; a null session frame, suspend context or active
 * stack ends the call silently.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

class BackendFollowMeDebuggerSessionListenerSyncGuestWithHostClosure1x1 internal constructor(internal val process: XDebugProcess,
                                                                                              internal val host: BackendDebuggerHost,
                                                                                              internal val info: BackendDebuggerHost.ProcessInfo) : XDebugSessionListener {
  override fun stackFrameChanged() {
    // Frames changed under a non-local client are not forwarded.
    if (!ClientId.isCurrentlyUnderLocalId) return
    val frame = process.session.currentStackFrame ?: return

    // Any non-null FollowMeManager state suppresses forwarding.
    if (FollowMeManager.getState() != null) return
    val suspendContext = process.session.suspendContext ?: return
    val executionStack = suspendContext.activeExecutionStack ?: return
    // The id is looked up, or created, for this frame within its execution stack.
    val frameId = host.getOrCreateFrameId(executionStack, frame)
    info.model.changeFrame.fire(frameId)
  }
}
