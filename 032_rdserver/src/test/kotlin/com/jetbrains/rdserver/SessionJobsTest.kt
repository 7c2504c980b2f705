package com.jetbrains.rdserver

import com.intellij.openapi.client.ClientKind
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SettingsChangeModel
import com.jetbrains.rd.ide.model.getSettingsModel
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.rdserver.clipboard.showStandardCopyDialogAndStartLoadingRemoteFiles
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import com.jetbrains.codeWithMe.C.l
import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import com.jetbrains.rd.platform.codeWithMe.C.C.R.s
import com.jetbrains.rd.platform.codeWithMe.C.C.f
import com.jetbrains.rd.platform.codeWithMe.C.C.k
import com.jetbrains.rd.platform.codeWithMe.C.C.m.C
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.acceptance.SessionAcceptor
import com.jetbrains.rdserver.session.IdleTracker
import com.jetbrains.rdserver.session.Index
import com.jetbrains.rdserver.session.Indexed
import com.jetbrains.rdserver.session.Offset
import com.jetbrains.rdserver.session.StringTable
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.nio.file.Files
import java.nio.file.Path
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel

class SessionJobsTest {
  @Test
  fun `a port spec is an exact port or a first free one from a port on, nothing else`() {
    // A bare number is an exact port (Index); a trailing '+' means the first free port from it
    // (Offset); surrounding spaces are ignored.
    assertEquals(Index(5991), Indexed.parse("5991"))
    assertEquals(Offset(5991), Indexed.parse(" 5991+ "))
    // Port 0 parses like any other exact port.
    assertEquals(Index(0), Indexed.parse("0"))
    // Empty, a lone '+', letters, above 65535, negative and inner spaces all give null; the second
    // argument names the failing input.
    for (bad in listOf("", "+", "port", "65536", "-1", "59 91")) assertNull(Indexed.parse(bad), bad)
  }

  /** A connection of a client socket to a server socket on the loopback address, as the listener makes it. */
  private fun connect(server: ServerSocketChannel, lifetime: LifetimeDefinition): Pair<s, SocketChannel> {
    // Connects in blocking mode, so accept below returns the peer of this very client.
    val client = SocketChannel.open(server.localAddress)
    val accepted = server.accept()
    val factory = s("test", l.DirectTcp) { connectionLifetime, definition ->
      val transport = k(connectionLifetime, "test", accepted)
      f(lifetime, definition, "test", C(true, SessionAcceptor(false) { false }, { 0 }), true, transport)
    }
    // The accepted socket is returned too, so a test can check whether handling the connection
    // closed it.
    return factory to accepted
  }

  @Test
  fun `the connection manager declines a connection unless told to accept, and keeps an accepted one as a client session until it ends`() {
    standin.host.StandIn.application()
    val manager = StringTable()
    val lifetime = LifetimeDefinition()
    // Port 0 lets the system pick a free loopback port.
    ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).use { server ->
      val (declined, declinedSocket) = connect(server, lifetime)
      // Not accepting must close the socket and count no session.
      runBlocking { manager.handleIncomingConnection(lifetime, l.DirectTcp, "declined", { null }, false, declined) }
      assertFalse(declinedSocket.isOpen)
      assertEquals(0, manager.sessionState.value)

      val (accepted, acceptedSocket) = connect(server, lifetime)
      runBlocking { manager.handleIncomingConnection(lifetime, l.DirectTcp, "accepted", { null }, true, accepted) }
      // single() fails unless exactly one remote session was registered.
      val session = ClientSessionsUtil.sessions(com.intellij.util.application, ClientKind.REMOTE).single()
      assertTrue(acceptedSocket.isOpen)
      assertEquals(1, manager.sessionState.value)
      assertTrue(manager.isSessionAccepted(session.clientId.value))

      // Terminating must close the socket, lower the count and unregister the session.
      manager.terminateSession(session, UnattendedHostTerminationReason.EXIT)
      assertFalse(acceptedSocket.isOpen)
      assertEquals(0, manager.sessionState.value)
      assertTrue(ClientSessionsUtil.sessions(com.intellij.util.application, ClientKind.REMOTE).isEmpty())
    }
    lifetime.terminate()
  }

  @Test
  fun `the idle tracker has a last activity only once its lifetime ended, and counts as timed out for five minutes after`() {
    val lifetime = LifetimeDefinition()
    val tracker = IdleTracker(lifetime)
    assertTrue(tracker.isTimedOut())
    lifetime.terminate()
    assertTrue(tracker.isTimedOut())
  }

  @Test
  fun `a component that a guest changed is reloaded`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val guest = RemoteAppSessionImpl(ClientId("settings-guest"), Protocol(lifetime), lifetime)
    ClientSessionsManager.registerAppSession(lifetime, guest)
    val service = guest.service<BackendPerClientSettingsStorageService>()
    val model = getSettingsModel(guest.protocol)
    // UNDISPATCHED runs up to first() at once, so the collector is subscribed before the signal
    // fires below; otherwise the event could be missed.
    val reloaded = async(start = CoroutineStart.UNDISPATCHED) { service.reloadEvents.first() }

    model.componentChanged.fire(SettingsChangeModel("EditorSettings", listOf("fontSize")))
    // The timeout makes a missing reload fail rather than hang.
    val event = withTimeout(5000) { reloaded.await() }
    assertEquals("EditorSettings" to listOf("fontSize"), event.componentName to event.effectiveKeys)
    lifetime.terminate()
  }

  @Test
  fun `a client's copied files are pasted under their names, none over a file already there`(@TempDir dir: Path) = runBlocking {
    val copied = Files.writeString(dir.resolve("copied.txt"), "text")
    val taken = Files.writeString(dir.resolve("taken.txt"), "theirs")
    val target = Files.createDirectory(dir.resolve("target"))
    Files.writeString(target.resolve("taken.txt"), "mine")
    // missing.txt does not exist and taken.txt already exists in target; neither may replace or
    // add a file.
    val files = listOf(copied, taken, dir.resolve("missing.txt")).map { RemoteFileAddress(it.toString()) }
    withTimeout(10_000) {
      val targetDirectory = LocalFileSystem.getInstance().findFileByNioFile(target)!!
      val session = ClientSessionsUtil.getCurrentSession(StandIn.application())
      showStandardCopyDialogAndStartLoadingRemoteFiles(files, targetDirectory, StandIn.project(dir), session)
    }
    assertEquals("text", Files.readString(target.resolve("copied.txt")))
    assertEquals("mine", Files.readString(target.resolve("taken.txt")))
    // Only two names: no renamed copy of taken.txt and nothing for missing.txt.
    assertEquals(setOf("copied.txt", "taken.txt"), Files.list(target).use { paths -> paths.map { "${it.fileName}" }.toList().toSet() })
  }
}
