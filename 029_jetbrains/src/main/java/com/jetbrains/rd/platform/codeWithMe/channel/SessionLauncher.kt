/*
 * Starts two forwarders as separate coroutines in a caller-given scope, one bound to the session
 * sink; start returns without waiting.
 */
package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHost as ChannelSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionLauncher(private val owner: ChannelSupport, private val session: FrameSink) {
  fun start(scope: CoroutineScope) {
    with(owner) {
      scope.launch {
        ChannelForwarderWithSink(session)()
      }

      // The second launch does not wait for the first, so both forwarders run concurrently.
      scope.launch {
        ChannelForwarder()()
      }
    }
  }
}
