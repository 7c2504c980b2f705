/*
 * A FrameSink that can also be paused and given a nullable delay.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import kotlin.time.Duration

interface TimedFrameSink : FrameSink {
  fun setPaused(state: Boolean)
  fun setDelay(delay: Duration?)
}
