package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import kotlinx.coroutines.coroutineScope
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class DelayLoop {
  suspend fun run(delay: Duration?) {
    if (delay == null) return
    // Sleep in steps of at most 100 ms so cancellation is noticed quickly
    val threadSleepDelay = if (delay.inWholeMilliseconds < 100) delay.inWholeMilliseconds else 100L
    while (true) {
      coroutineScope {
        DelayLoopScope(delay, threadSleepDelay).run(this)
      }
      kotlinx.coroutines.delay(1.seconds)
    }
  }
}
