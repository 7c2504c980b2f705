package com.jetbrains.rd.platform.codeWithMe.channel

import kotlinx.coroutines.channels.consumeEach

/**
 * Sends callbacks to their handlers with a defined delay.
 */
internal class ChannelForwarder(override val owner: ChannelHost) : AbstractForwarder() {
  override suspend fun run() {
    owner.channel.consumeEach {
      owner.sleep(it.timedCallback.timeoutMillis)
      it.handler(it.timedCallback.callback)
    }
  }
}
