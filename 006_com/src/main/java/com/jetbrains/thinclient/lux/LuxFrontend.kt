package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the user's input on a host window to the host, and tells its listeners what it sent. */
class LuxEventSynchronizer(private val model: LxPanel) {
  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  fun addListener(lifetime: Lifetime, listener: LuxEventListener) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  fun send(event: LxEvent) {
    // The host gets the event first, then the listeners; a listener that throws stops the ones
    // after it.
    model.events.fire(event)
    listeners.forEach { it.eventSent(event) }
  }
}
