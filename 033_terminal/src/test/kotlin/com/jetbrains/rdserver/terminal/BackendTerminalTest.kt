package com.jetbrains.rdserver.terminal

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.C.l
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.codeWithMe.C.C.R.s
import com.jetbrains.rd.platform.codeWithMe.C.C.f
import com.jetbrains.rd.platform.codeWithMe.C.C.m.C
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connection.acceptance.SessionAcceptor
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.session.StringTable
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.terminal.ShellStartupOptions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.OutputStream
import java.io.PrintStream
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class BackendTerminalTest {
  @Test
  fun `session ids are the local client's id and a number counting up`() {
    val first = BackendTerminalManager.createSessionId()
    val second = BackendTerminalManager.createSessionId()
    // Ids have the form "<local client id>#<n>".
    val prefix = ClientId.localId.value + "#"
    assertTrue(first.startsWith(prefix), first)
    // Two calls in a row differ by one, e.g. "...#4" then "...#5".
    assertEquals(first.removePrefix(prefix).toInt() + 1, second.removePrefix(prefix).toInt())
  }

  @Test
  fun `a backend shell gets a session id and sends what it prints as UTF-8 bytes`(@TempDir dir: Path) {
    val project = standin.host.StandIn.project(dir)
    val parent = Disposer.newDisposable("terminal")
    try {
      // Runs /bin/sh, so the test needs a POSIX shell.
      val widget = BackendTerminalRunner(project).createShellTerminalWidget(parent, ShellStartupOptions(dir.toString(), listOf("/bin/sh")))
      val connector = widget.ttyConnector as BackendTtyConnector
      assertTrue(connector.sessionId!!.startsWith(ClientId.localId.value + "#"))
      // Creating a widget does not bind it to the host's own client session.
      assertFalse(BackendTerminalHost.getInstance(ClientSessionsUtil.getCurrentSession(project)).isSessionBound(connector.sessionId!!))

      val output = CopyOnWriteArrayList<Byte>()
      // Advised before writing, so no output is missed.
      connector.output.advise(connector.lifetime) { output += it }
      // "é" is two bytes in UTF-8, so the bytes decode to the text read only if they are UTF-8.
      connector.write("echo hé; exit\n")
      val buffer = CharArray(64)
      val read = StringBuilder()
      // Reads until the echo appears or the stream ends (n < 0).
      while (!read.contains("hé")) {
        val n = connector.read(buffer, 0, buffer.size)
        if (n < 0) break
        read.append(buffer, 0, n)
      }
      assertEquals(read.toString(), String(output.toByteArray(), Charsets.UTF_8))
      assertTrue(read.contains("hé"), read.toString())
      // exit with no status ends the shell with the status of the last command, the echo's 0.
      assertEquals(0, connector.connector.waitFor())
    }
    finally {
      Disposer.dispose(parent)
    }
  }

  private class Noop : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {}
  }

  /** A client connects to the host; returns the lists of action ids it is sent. */
  private fun connectClient(lifetime: LifetimeDefinition): List<List<String>> {
    // The shared list is cleared per connection; the returned list is that same list, filled as
    // the client is sent registrations.
    received.clear()
    val factory = s("guest", l.DirectTcp) { connectionLifetime, definition ->
      f(connectionLifetime, definition, "guest", C(true, SessionAcceptor(false) { false }, { 0 }), true, AutoCloseable {})
    }
    // The true argument accepts the connection, so the client session starts and hears the
    // registry.
    runBlocking { StringTable().handleIncomingConnection(lifetime, l.DirectTcp, "guest", { null }, true, factory) }
    return received
  }

  @Test
  fun `a client that connects is sent the host's actions but the terminal's new-tab and predefined-session ones`() {
    // Registered before connecting, so they are in the first batch sent.
    for (id in listOf("Terminal.NewTab", "TerminalNewPredefinedSession", "Terminal.OpenInTerminal")) ActionManager.getInstance().registerAction(id, Noop())
    val lifetime = LifetimeDefinition()
    val received = connectClient(lifetime)
    // The first batch is the initial registry; the new-tab and predefined-session actions are left
    // out of it.
    assertEquals(listOf("Terminal.OpenInTerminal"), received.first().filter { it.startsWith("Terminal") })
    lifetime.terminate()
  }

  @Test
  fun `a connected client is sent an action again when its presentation changes`() {
    val action = Noop()
    ActionManager.getInstance().registerAction("Test.Renamed", action)
    val lifetime = LifetimeDefinition()
    val received = connectClient(lifetime)
    // Changing the template presentation after connecting must resend just this action.
    action.templatePresentation.text = "Renamed"
    assertEquals(listOf("Test.Renamed"), received.last())
    lifetime.terminate()
  }

  companion object {
    private val received = CopyOnWriteArrayList<List<String>>()

    @JvmStatic
    @BeforeAll
    fun start() {
      // the client's part, registered before the host's: it hears the registry on its protocol as its session starts
      RemoteClientSessionListener.EP_NAME.point.registerExtension(object : RemoteClientSessionListener {
        override suspend fun beforeAppSessionInitialized(lifetime: LifetimeDefinition, appSession: RemoteAppSessionImpl) =
          appSession.protocol.asyncActionsModel.registerActions.advise(lifetime) { models -> received += models.map { it.id } }
      }, Disposer.newDisposable())
      standin.host.Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream())) // registers plugin.xml's extensions
    }
  }
}
