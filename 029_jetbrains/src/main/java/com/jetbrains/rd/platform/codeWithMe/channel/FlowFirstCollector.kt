package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.channel.BooleanFlow as WrappedFlow
import kotlinx.coroutines.flow.first

internal class FlowFirstCollector(private val owner: ChannelHost) {

  // The source flow is read in every case; it is only awaited while the tokens are present.
  suspend fun runOnce() {
    val tokens = ChannelHost.tokens()
    val source = owner.sourceFlowOf()
    if (tokens != null) {
      WrappedFlow(source).first()
    }
  }
}
