package com.intellij.cwm.plugin.statistics

import com.intellij.openapi.components.Service
import java.util.concurrent.atomic.AtomicInteger

/** How many guests are in the project's session now. */
@Service(Service.Level.PROJECT)
class CwmSessionStatisticsManager {
  private val guests = AtomicInteger()

  val currentGuestsCount: Int get() = guests.get()

  fun guestConnected() {
    guests.incrementAndGet()
  }

  fun guestDisconnected() {
    // The count has no floor: a disconnect with no matching connect takes it below zero.
    guests.decrementAndGet()
  }
}
