package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.Alarm

/**
 * Hears the write actions of the host and sends the client which of them held the write lock: each holder once, and
 * the order they came in, after the burst of write actions ended.
 */
class BackendWriteLocksMonitorClosure1x1(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  val uniqueHoldersMap: MutableMap<String, String> = LinkedHashMap()
  val holdersSequence: MutableList<String> = ArrayList()
  private val alarm = Alarm(Alarm.ThreadToUse.POOLED_THREAD, monitor)

  override fun writeActionStarted(action: Any) {
    val holder = action.javaClass.name
    synchronized(this) {
      // The map keeps each holder once, in first-seen order; the sequence keeps every start,
      // repeats included.
      uniqueHoldersMap.putIfAbsent(holder, holder)
      holdersSequence += holder
    }
    // Restarting the 100 ms alarm on each start sends the report only after write actions pause
    // for 100 ms.
    alarm.cancelAllRequests()
    // The report runs under the same lock as the writes above, so it sees both collections
    // consistently.
    alarm.addRequest({ synchronized(this) { BackendWriteLocksMonitorWriteActionStartedClosure1x1x1(monitor, this).run() } }, 100)
  }
}
