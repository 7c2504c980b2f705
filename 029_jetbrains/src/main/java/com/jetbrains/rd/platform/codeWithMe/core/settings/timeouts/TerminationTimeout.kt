package com.jetbrains.rd.platform.codeWithMe.core.settings.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long work that a lifetime ends may take to finish before it is cancelled. */
class TerminationTimeout private constructor() {
  /**
   * Volatile, so every thread reads the current value; here it stays at 5 seconds.
   */
  @Volatile
  private var value: Duration = 5.seconds

  fun get(): Duration = value

  companion object {
    private val instance = TerminationTimeout()

    fun getInstance(): TerminationTimeout = instance
  }
}
