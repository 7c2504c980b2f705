/*
 * Wraps a fixed pause as a callable: each invocation suspends for delayMillis through the owner's
 * delay.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHost as ChannelSupport

internal class PeriodicTask(private val owner: ChannelSupport, private val delayMillis: Long) {
  suspend operator fun invoke() {
    owner.delay(delayMillis)
  }
}
