package com.jetbrains.rd.platform.codeWithMe.channel

/**
 * Time source and sleep behind one interface, so callers can substitute their own.
 */
interface Clock {
  fun getTime(): Long
  fun sleep(delay: Long)
}
