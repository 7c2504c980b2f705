/*
 * Suspending pause handler: makes sure the referenced session model exists, creating it and
 * telling the host once when the reference is empty, then stores a model of the current suspend
 * context in it.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BackendDebuggerHostSyncDebugProcessToProtocol0SessionPausedClosure3x1(
  private val sessionModel: AtomicReference<CodeWithMeDebuggerSessionModel?>,
  private val host: BackendDebuggerHost,
  private val debugProcess: XDebugProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The session model is created lazily on the first pause
    if (sessionModel.get() == null) {
      sessionModel.set(BackendDebuggerHost.`syncDebugProcessToProtocol0$createSessionModel`(host, debugProcess))
      // The host gets the model only after it is stored in the reference.
      host.onSessionModelInitialized(sessionModel.get()!!, debugProcess)
    }

    // Throws if the session has no suspend context at this point.
    val suspendContext = debugProcess.session.suspendContext!!
    val model = suspendContext.createSuspendContextModel(host.session, debugProcess)
    sessionModel.get()!!.suspendContext.set(model)
  }
}
