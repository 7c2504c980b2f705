package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.session.LifetimeSessionStarter
import com.jetbrains.codeWithMe.C.l
import com.jetbrains.rd.platform.codeWithMe.C.C.R.s
import com.jetbrains.rd.platform.codeWithMe.C.C.k
import com.jetbrains.rd.platform.codeWithMe.C.C.x
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

class SessionStarterTest {
  @Test
  fun `a session started on a lifetime runs over the accepted socket until the lifetime ends`() {
    // Port 0 on loopback gives a free local port; use closes the server when the block ends.
    ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { server ->
      SocketChannel.open(server.localAddress).use {
        // The client channel is already connected, so accept returns at once.
        val accepted = server.accept()
        val factory = s("guest", l.DirectTcp) { lifetime, definition -> object : x<k>(definition, "guest", k(lifetime, "guest", accepted)) {} }
        val definition = LifetimeDefinition()
        // start suspends, so runBlocking waits until the transport is up.
        val transport = runBlocking { LifetimeSessionStarter(factory, definition).start() }
        assertEquals("guest", transport.name)
        assertSame(accepted, transport.C().socket)
        definition.terminate()
        // Ending the definition closes the accepted socket, so the session's lifetime owns it.
        assertFalse(accepted.isOpen)
      }
    }
  }
}
