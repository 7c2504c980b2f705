/*
 * Tracks how many gateway thin clients are open and reports that count in a usage event when the
 * application is about to close. Each registration raises a shared counter, and the client's close
 * signal lowers it again. The collector reads this counter from a single lazily created tracker.
 */
package com.intellij.clouds.docker.gateway.statistics

import com.intellij.ide.AppLifecycleListener
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.IntEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime

class GatewayDevcontainersClientConnStateCollector : CounterUsagesCollector(), AppLifecycleListener {
  class ClientTracker {
    companion object {
      /**
       * The tracker is created on first access and shared by registrations and the shutdown hook.
       */
      val instance by lazy {
        ClientTracker()
      }
    }

    var clientCount = 0

    fun registerClient(handle: ThinClientHandle) {
      ++clientCount
      // The subscription lives for the whole application, so each registration decrements exactly
      // once when its client closes; registering one handle twice counts it twice.
      handle.clientClosed.advise(Lifetime.Eternal) {
        --clientCount
      }
    }
  }

  private val EVENT_GROUP = EventLogGroup("devcontainers.gateway.client.connection.state", 1)
  private val EVENT_FIELD_CLIENT_COUNT: IntEventField = EventFields.Count

  private val IDE_CLOSED_EVENT: EventId1<Int> = EVENT_GROUP.registerEvent("ide.closed", EVENT_FIELD_CLIENT_COUNT)

  override fun getGroup(): EventLogGroup {
    return EVENT_GROUP
  }

  override fun appWillBeClosed(isRestart: Boolean) {
    val clientCount = ClientTracker.instance.clientCount
    // A count of zero logs nothing, so the event only records shutdowns with at least one client
    // still open.
    if (clientCount > 0) {
      IDE_CLOSED_EVENT.log(clientCount)
    }
  }
}
