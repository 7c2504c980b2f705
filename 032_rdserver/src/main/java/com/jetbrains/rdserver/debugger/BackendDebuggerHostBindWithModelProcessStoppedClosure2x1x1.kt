package com.jetbrains.rdserver.debugger

import com.intellij.util.SingleAlarm
import com.intellij.util.application
import com.intellij.xdebugger.XDebugProcess
import kotlinx.coroutines.CoroutineScope

internal class BackendDebuggerHostBindWithModelProcessStoppedClosure2x1x1(
  private val host: BackendDebuggerHost,
  private val debugProcess: XDebugProcess
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Nothing to do if the process has already been removed from the map
    val processInfo = host.processMap[debugProcess] ?: return
    host.processMap.remove(debugProcess)

    // Terminate the process lifetime and drop the session model on the EDT after a one-second delay
    val alarm = SingleAlarm.pooledThreadSingleAlarm(1000, host) {
      application.invokeLater {
        processInfo.processLifetime.terminate()
        host.debuggerModel.sessions.remove(processInfo.model)
      }
    }
    alarm.request()
  }
}
