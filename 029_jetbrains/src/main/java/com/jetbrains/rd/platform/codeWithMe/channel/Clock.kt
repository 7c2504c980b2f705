/*
 * Lets callers read the current time as a Duration and block for a given Duration.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import kotlin.time.Duration

interface Clock {
  fun getTime(): Duration
  fun sleep(delay: Duration)
}
