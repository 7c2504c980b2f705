package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.time.Duration

internal class SleepLoop(
  private val uiDelay: Duration,
  private val innerScope: CoroutineScope,
  private val threadSleepDelay: Long,
) {
  // Blocks the current (UI) thread for uiDelay, checking for cancellation between sleeps
  fun run() {
    val startTime = System.nanoTime()
    while (System.nanoTime() < startTime + uiDelay.inWholeNanoseconds) {
      innerScope.ensureActive()
      Thread.sleep(threadSleepDelay)
    }
  }
}
