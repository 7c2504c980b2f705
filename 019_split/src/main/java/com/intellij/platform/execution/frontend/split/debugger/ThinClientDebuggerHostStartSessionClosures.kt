package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** Makes the process of a host's session that no local run configuration matches. */
internal class ThinClientDebuggerHostStartSessionWithoutEnvironmentClosure(
  private val sessionLifetime: Lifetime,
  private val sessionModel: CodeWithMeDebuggerSessionModel,
) : XDebugProcessStarter() {
  /**
   * Both starters build the same process; they differ only in which kind of session start picks
   * them.
   */
  override fun start(session: XDebugSession): XDebugProcess = ThinClientDebugProcess(session, sessionLifetime, sessionModel)
}

/** Makes the process of a host's session started from a local run configuration's environment. */
internal class ThinClientDebuggerHostStartSessionWithEnvironmentSessionClosure(
  private val sessionLifetime: Lifetime,
  private val sessionModel: CodeWithMeDebuggerSessionModel,
) : XDebugProcessStarter() {
  override fun start(session: XDebugSession): XDebugProcess = ThinClientDebugProcess(session, sessionLifetime, sessionModel)
}
