package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.debugger.SplitDebuggerMode

/** The client's side of a debug session of the host, described by [sessionModel]; it ends when [lifetime] does. */
class ThinClientDebugProcess(
  session: XDebugSession,
  val lifetime: Lifetime,
  val sessionModel: CodeWithMeDebuggerSessionModel,
) : XDebugProcess(session) {

  /** The tabs of the session's tool window content, or null while it shows none. */
  fun getSessionTabUi(): RunnerLayoutUi? = (session as? XDebugSessionImpl)?.sessionTab?.ui

  /** The host's process: it is gone for the client once the session's lifetime ends. */
  override fun doGetProcessHandler(): ProcessHandler = object : ProcessHandler() {
    // The handler is never started here. Its only state change is termination with exit code 0
    // once the session's lifetime ends, whatever the host's process returned.
    init {
      lifetime.onTermination { notifyProcessTerminated(0) }
    }
  }

  companion object {
    /** In split debugger mode the platform's own split debugger serves the sessions, and this process stands aside. */
    fun isSuppressed(): Boolean = SplitDebuggerMode.isSplitDebugger()

    /**
     * Always the exact inverse of isSuppressed.
     */
    fun isActive(): Boolean = !isSuppressed()
  }
}
