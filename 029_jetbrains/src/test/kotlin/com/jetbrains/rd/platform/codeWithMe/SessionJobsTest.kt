package com.jetbrains.rd.platform.codeWithMe

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDirectory
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHost
import com.jetbrains.rd.platform.codeWithMe.channel.FrameSink
import com.jetbrains.rd.platform.codeWithMe.client.channel.session.Callback
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.session.ConnectionManager
import com.jetbrains.rd.platform.codeWithMe.session.ReconnectLoopLambda
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.clipboard.FilesCopyingMetadata
import com.jetbrains.rdserver.clipboard.NewFileData
import com.jetbrains.rdserver.clipboard.SplitFileTransferLoadRemoteFilesToTargetDirectoryClosure2x1
import com.jetbrains.rdserver.clipboard.SplitFileTransferLoadRemoteFilesToTargetDirectoryFileTransmissionServiceClosure2x1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class SessionJobsTest {
  private class Frame : Callback

  /** The sink under the delay emulator: it keeps what is submitted, and the test plays the peer through [handler]. */
  private class PeerSink : FrameSink {
    val submitted = LinkedBlockingQueue<Callback>()
    var handler: (Callback) -> Unit = {}

    override fun submit(frame: Callback) {
      submitted.add(frame)
    }

    override fun onFrame(lifetime: Lifetime, handler: (Callback) -> Unit) {
      this.handler = handler
    }

    override fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit) {}
    override fun stop() {}
    override suspend fun awaitFrame(): Callback = error("unused")
  }

  private fun millisSince(start: Long) = (System.nanoTime() - start) / 1_000_000

  @Test
  fun `the delay emulator passes frames both ways after the delay that was set when they came in`() {
    val sink = PeerSink()
    val scope = CoroutineScope(Dispatchers.Default)
    val emulator = ChannelHost(sink, scope)
    val heard = LinkedBlockingQueue<Callback>()
    emulator.onFrame(Lifetime.Eternal) { heard.add(it) }

    emulator.setDelay(300.milliseconds)
    val start = System.nanoTime()
    val outgoing = Frame()
    val incoming = Frame()
    emulator.submit(outgoing)
    sink.handler(incoming)
    assertSame(outgoing, sink.submitted.poll(5, TimeUnit.SECONDS))
    assertSame(incoming, heard.poll(5, TimeUnit.SECONDS))
    assertTrue(millisSince(start) >= 300, "${millisSince(start)} ms")

    emulator.setDelay(null)
    val next = Frame()
    emulator.submit(next)
    assertSame(next, sink.submitted.poll(250, TimeUnit.MILLISECONDS))
    emulator.stop()
    scope.cancel()
  }

  @Test
  fun `the reconnect loop connects once the host listens, and a refused attempt leaves the connection down`() = runBlocking {
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val manager = ConnectionManager(InetSocketAddress(server.inetAddress, server.localPort))
      assertFalse(manager.pollConnection())
      val loop = launch(Dispatchers.IO) { ReconnectLoopLambda(manager)(this) }
      withTimeout(5.seconds) { while (!manager.pollConnection()) delay(10) }
      loop.cancel()
    }

    val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val manager = ConnectionManager(InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort))
    val failures = mutableListOf<Throwable>()
    manager.reconnect { failures.add(it) }
    assertTrue(failures.single() is ConnectException, "$failures")
    assertFalse(manager.pollConnection())
    assertSame(ConnectionStateDisconnected, manager.model.connected.value)
  }

  @Test
  fun `a remote file is loaded into the target directory under its local name, once`(@TempDir dir: Path) = runBlocking {
    val remote = Files.writeString(dir.resolve("remote.txt"), "text")
    val target = Files.createDirectory(dir.resolve("target"))
    val project = StandIn.project(dir)
    val psiTarget = object : UserDataHolderBase(), PsiDirectory {
      override fun getProject(): Project = project
    }
    val session = ClientSessionsUtil.getCurrentSession(StandIn.application())
    val service = SplitFileTransferLoadRemoteFilesToTargetDirectoryFileTransmissionServiceClosure2x1(session)(this)
    val metadata = FilesCopyingMetadata(LocalFileSystem.getInstance().findFileByNioFile(target)!!, false)
    val load = SplitFileTransferLoadRemoteFilesToTargetDirectoryClosure2x1(service, metadata, psiTarget, project)

    assertEquals(Unit, load(NewFileData(RemoteFileAddress(remote.toString()), "copy.txt")))
    assertEquals("text", Files.readString(target.resolve("copy.txt")))
    assertNull(load(NewFileData(RemoteFileAddress(remote.toString()), "copy.txt")))
    assertNull(load(NewFileData(RemoteFileAddress(dir.resolve("missing.txt").toString()), "other.txt")))
    assertFalse(Files.exists(target.resolve("other.txt")))
  }
}
