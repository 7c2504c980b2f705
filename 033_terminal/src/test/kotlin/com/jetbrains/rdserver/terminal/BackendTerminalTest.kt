package com.jetbrains.rdserver.terminal

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.util.Disposer
import org.jetbrains.plugins.terminal.ShellStartupOptions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class BackendTerminalTest {
  @Test
  fun `session ids are the local client's id and a number counting up`() {
    val first = BackendTerminalManager.createSessionId()
    val second = BackendTerminalManager.createSessionId()
    val prefix = ClientId.localId.value + "#"
    assertTrue(first.startsWith(prefix), first)
    assertEquals(first.removePrefix(prefix).toInt() + 1, second.removePrefix(prefix).toInt())
  }

  @Test
  fun `clients get neither the new-tab action nor the predefined sessions, and every other action`() {
    val provider = BackendTerminalActionIdsProvider()
    val session = ClientSessionsUtil.getCurrentSession(standin.host.StandIn.application())
    assertTrue(provider.isBlackListed("Terminal.NewTab", session))
    assertTrue(provider.isBlackListed("TerminalNewPredefinedSession", session))
    assertFalse(provider.isBlackListed("Terminal.OpenInTerminal", session))
    assertTrue(provider.getActionIds(session).isEmpty())
  }

  @Test
  fun `a backend shell gets a session id and sends what it prints as UTF-8 bytes`(@TempDir dir: Path) {
    val project = standin.host.StandIn.project(dir)
    val parent = Disposer.newDisposable("terminal")
    try {
      val widget = BackendTerminalRunner(project).createShellTerminalWidget(parent, ShellStartupOptions(dir.toString(), listOf("/bin/sh")))
      val connector = widget.ttyConnector as BackendTtyConnector
      assertTrue(connector.sessionId!!.startsWith(ClientId.localId.value + "#"))
      assertFalse(BackendTerminalHost.getInstance(ClientSessionsUtil.getCurrentSession(project)).isSessionBound(connector.sessionId!!))

      val output = CopyOnWriteArrayList<Byte>()
      connector.output.advise(connector.lifetime) { output += it }
      connector.write("echo hé; exit\n")
      val buffer = CharArray(64)
      val read = StringBuilder()
      while (!read.contains("hé")) {
        val n = connector.read(buffer, 0, buffer.size)
        if (n < 0) break
        read.append(buffer, 0, n)
      }
      assertEquals(read.toString(), String(output.toByteArray(), Charsets.UTF_8))
      assertTrue(read.contains("hé"), read.toString())
      assertEquals(0, connector.connector.waitFor())
    }
    finally {
      Disposer.dispose(parent)
    }
  }
}
