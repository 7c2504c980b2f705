package com.jetbrains.rd.platform.codeWithMe.session

import com.jetbrains.rd.platform.codeWithMe.property.protocol.channel.ChannelFrame

/** The connection under a session channel: it carries whole frames to the peer and back. */
interface ClientConnection {
  val isConnected: Boolean

  fun send(frame: ChannelFrame)

  /** Suspends until the peer's next frame arrives. */
  suspend fun receive(): ChannelFrame
}
