package com.jetbrains.rd.platform.codeWithMe.channel

/** A guard token of the channel's flows: a marker that nothing sets. */
object StateMarkers {
  /**
   * Always null, so ChannelHost.tokens() is always null as well.
   */
  fun current(): Any? = null
}
