package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.findInProject.BackendFindInProjectListener
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitor
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import com.jetbrains.rdserver.ui.converters.utils.RdTableCellEditorListener
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertTimeoutPreemptively
import org.junit.jupiter.api.io.TempDir
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.JTable
import javax.swing.JTextField

class GuestServicesTest {
  private class HostWrite : Runnable {
    override fun run() {}
  }

  @Test
  fun `a connected guest's write-lock monitor tells the guest which of the host's write actions held the lock`() {
    val application = standin.host.StandIn.application()
    val project = standin.host.StandIn.project()
    val lifetime = LifetimeDefinition()
    ClientSessionsManager.registerAppSession(lifetime, ClientAppSessionImpl(ClientId("guest-locks")))
    try {
      val session = ClientSessionsManager.getProjectSession(project, ClientId("guest-locks"))!!
      val monitor = session.getService(BackendWriteLocksMonitor::class.java)
      assertEquals(session, monitor.session)
      val sent = LinkedBlockingQueue<WriteLockInfo>()
      session.protocolModel.writeLockAcquired.advise(lifetime) { sent += it }
      application.runWriteAction(HostWrite())
      application.runWriteAction(HostWrite())
      val holder = HostWrite::class.java.name
      val first = sent.poll(5, TimeUnit.SECONDS)
      // a later burst is sent on its own, and what was sent before keeps its holders
      application.runWriteAction(HostWrite())
      assertEquals(listOf(holder), sent.poll(5, TimeUnit.SECONDS).holdersSequence)
      assertEquals(listOf(listOf(holder), listOf(holder, holder)), listOf(first.uniqueHolders, first.holdersSequence))
    }
    finally {
      lifetime.terminate()
    }
  }

  @Test
  fun `the SSH agent forwarder closes a connection that finds no agent and goes on accepting`(@TempDir dir: Path) {
    val forwarder = SshAgentForwarder(dir.resolve("listen.sock"), dir.resolve("agent.sock"))
    forwarder.start()
    val client = SocketChannel.open(UnixDomainSocketAddress.of(dir.resolve("listen.sock")))
    assertEquals(-1, assertTimeoutPreemptively(Duration.ofSeconds(5)) { client.read(ByteBuffer.allocate(1)) })
    assertTrue(forwarder.isAlive())
    runBlocking { forwarder.waitFor(1000) }
  }

  @Test
  fun `a guest's cell edit lands in its own cell, not in one whose edit the guest cancelled before`() {
    val table = JTable(arrayOf(arrayOf<Any>("a"), arrayOf<Any>("b")), arrayOf<Any>("name"))
    val editor = table.getCellEditor(0, 0)
    for (row in 0..1) {
      table.editCellAt(row, 0)
      editor.addCellEditorListener(RdTableCellEditorListener(row, 0, table))
      if (row == 0) editor.cancelCellEditing()
    }
    (table.editorComponent as JTextField).text = "c"
    editor.stopCellEditing()
    assertEquals(listOf("a", "c"), (0..1).map { table.getValueAt(it, 0) })
  }

  @Test
  fun `a client's find in project keeps to its model's case, whole-word, regular-expression and directory options`(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("src"))
    Files.writeString(dir.resolve("src/A.kt"), "val Foo = 1\nval food = 2\n")
    Files.writeString(dir.resolve("B.kt"), "val foo = 3\n")
    val project = object : UserDataHolderBase(), Project {
      override fun getName() = "find"
      override fun getBasePath() = dir.toString()
      override fun <T> getService(serviceClass: Class<T>): T? = null
      override fun getMessageBus() = standin.host.StandIn.application().messageBus
      override fun isDisposed() = false
      override fun dispose() {}
    }
    val session = ClientProjectSessionImpl(project, ClientAppSessionImpl(ClientId("find-guest")))
    fun find(model: FindModel) = RdFindInProjectSession(model.stringToFind).also {
      runBlocking { BackendFindInProjectListener().scheduleFindUsages(LifetimeDefinition(), session, model, it) }
    }.results.toList()
    assertEquals(listOf("src/A.kt:1: val Foo = 1"), find(FindModel().apply {
      stringToFind = "foo"; isWholeWordsOnly = true; directoryName = dir.resolve("src").toString()
    }))
    assertEquals(listOf("src/A.kt:2: val food = 2"), find(FindModel().apply {
      stringToFind = "fo+d"; isRegularExpressions = true; isCaseSensitive = true
    }))
  }
}
