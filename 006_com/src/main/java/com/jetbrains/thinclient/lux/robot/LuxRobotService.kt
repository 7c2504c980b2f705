package com.jetbrains.thinclient.lux.robot

import com.jetbrains.rd.ide.model.LuxRobotModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.flow.MutableStateFlow

/** Drives the client's UI for the host's UI robot while [lifetime] lives; the current one is [maybeInstanceFlow]'s. */
class LuxRobotService(val lifetime: Lifetime, val model: LuxRobotModel) {
  init {
    // compareAndSet clears the current instance only while it is still this one, so a newer
    // service stays.
    lifetime.onTermination { maybeInstanceFlow.compareAndSet(this, null) }
  }

  companion object {
    val maybeInstanceFlow: MutableStateFlow<LuxRobotService?> = MutableStateFlow(null)
  }
}
