/*
 * Stores the last requested sleep duration atomically and reports it as the time.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration

class DelayState : Clock {
  private val delay = AtomicReference<Duration>(Duration.ZERO)

  override fun getTime(): Duration =
    delay.get()

  /**
   * Returns immediately; each call overwrites the previous duration.
   */
  override fun sleep(delay: Duration) {
    this.delay.set(delay)
  }
}
