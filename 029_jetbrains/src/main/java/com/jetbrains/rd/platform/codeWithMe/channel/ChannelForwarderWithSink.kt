/*
 * Drains the host's sink channel in order, sleeping each item's timeout before submitting its
 * callback to the sink.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import kotlinx.coroutines.channels.consumeEach

/**
 * Sends callbacks to [FrameSink] with a defined delay.
 */
internal class ChannelForwarderWithSink(override val owner: ChannelHost,
                                       private val sink: FrameSink) : AbstractForwarder() {
  override suspend fun run() {
    owner.sinkChannel.consumeEach {
      // Sleeps run one after another, so delays accumulate across items.
      owner.sleep(it.timeoutMillis)
      sink.submit(it.callback)
    }
  }
}
