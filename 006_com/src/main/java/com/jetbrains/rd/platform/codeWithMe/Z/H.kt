// The client's connection offers keep the short obfuscated names that their callers use; each is written plainly
// from its use.
package com.jetbrains.rd.platform.codeWithMe.Z

import com.jetbrains.thinclient.connection.HostConnectionSettings
import java.net.InetSocketAddress

/** What a connection to the host offers: the settings it connects with ([C]) and the addresses to try. */
class H(private val settings: HostConnectionSettings, private val candidates: List<InetSocketAddress>) {
  fun C(): HostConnectionSettings = settings

  /**
   * Returns the list passed in, not a copy. An empty list offers no address to try.
   */
  fun candidates(): List<InetSocketAddress> = candidates
}
