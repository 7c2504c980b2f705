package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerModel
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rd.platform.util.idea.LifetimedService

/** The debugger sessions of a project as the protocol's debugger model holds them, on either side of split mode. */
abstract class CommonDebuggerHost : LifetimedService() {
  abstract val debuggerModel: CodeWithMeDebuggerModel

  /**
   * Keeps the session's settings (its muted breakpoints) and the session model's in step while the service lives: the
   * session's value is taken first when [sessionFirst], else the model's; from then on a change of either is copied to
   * the other.
   */
  fun syncSessionSettingsWithModel(session: XDebugSession, sessionModel: CodeWithMeDebuggerSessionModel, sessionFirst: Boolean) {
    val muted = sessionModel.breakpointsMuted
    // One side's value is applied first, so both agree before either subscription is attached.
    if (sessionFirst) muted.set(session.areBreakpointsMuted()) else session.setBreakpointsMuted(muted.value)
    // The equality checks stop the echo: setting the session fires breakpointsMuted, which then
    // finds the model already set.
    muted.change.advise(serviceLifetime) { if (session.areBreakpointsMuted() != it) session.setBreakpointsMuted(it) }
    // The listener is removed when the service's lifetime ends, like the model subscription above.
    session.addSessionListener(object : XDebugSessionListener {
      override fun breakpointsMuted(isMuted: Boolean) {
        if (muted.value != isMuted) muted.set(isMuted)
      }
    }, serviceLifetime.createNestedDisposable())
  }
}
