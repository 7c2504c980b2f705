// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C.C.R

import java.nio.channels.SocketChannel

/** An open transport to the other side, named [name] for the logs; [C] gives its channel. */
class K(val name: String, private val channel: Channel) {
  fun C(): Channel = channel

  /** The socket of a transport; [R] closes it. */
  class Channel(val socket: SocketChannel) {
    val isOpen: Boolean get() = socket.isOpen

    /**
     * Closing an already closed socket has no further effect, so a second call changes nothing.
     */
    fun R() = socket.close()
  }
}
