/*
 * A queued update that sends the write-lock holders gathered by the listener to the client through
 * the session's protocol model, then empties both collections for the next report.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel

class BackendWriteLocksMonitorWriteActionStartedClosure1x1x1 internal constructor(
  private val monitor: BackendWriteLocksMonitor,
  private val listener: BackendWriteLocksMonitorClosure1x1
) : Update(updateName) {

  override fun run() {
    if (monitor.serviceLifetime.isNotAlive) return
    // toList takes snapshots, so clearing the listener's collections below leaves the fired info
    // intact.
    val info =
      WriteLockInfo(listener.uniqueHoldersMap.values.toList(), listener.holdersSequence.toList())
    monitor.session.protocolModel.writeLockAcquired.fire(info)
    listener.uniqueHoldersMap.clear()
    listener.holdersSequence.clear()
  }

  private companion object {
    const val updateName = ""
  }
}
