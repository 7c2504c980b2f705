package com.jetbrains.rd.platform.codeWithMe

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl
import com.jetbrains.codeWithMe.model.CWMLineBreakpointModel
import com.jetbrains.codeWithMe.model.CodeWithMeBreakpointsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHost
import com.jetbrains.rd.platform.codeWithMe.channel.FrameSink
import com.jetbrains.rd.platform.codeWithMe.client.channel.session.Callback
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonBreakpointHost
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.session.ConnectionManager
import com.jetbrains.rd.platform.codeWithMe.session.ReconnectLoopLambda
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.Extensions
import standin.host.StandIn
import java.io.File
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.ExecutionException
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
  fun `a file that can't be sent fails its request instead of leaving the receiver waiting`() {
    val service = FileTransmissionService(ClientAppSessionImpl(ClientId.localId))
    val request = FileTransmissionRequest("missing.txt", "missing")
    val received = service.receiveFileAsync(request)
    service.sendFileAsync(File("/nonexistent/missing.txt"), request)
    assertThrows<ExecutionException> { received.get(5, TimeUnit.SECONDS) }
  }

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
  fun `a breakpoint from the model is put in the project without being sent back, and one set in the project is sent`() {
    class Props : XBreakpointProperties<Any?>() {
      override fun getState(): Any? = null
      override fun loadState(state: Any?) {}
    }
    val type = object : XLineBreakpointType<Props>("shared-line", "Shared line") {
      override fun createBreakpointProperties(file: VirtualFile, line: Int) = Props()
    }
    val file = LocalFileSystem.getInstance().findFileByIoFile(File.createTempFile("breakpoints", ".txt").apply { deleteOnExit() })!!
    val host = object : CommonBreakpointHost(StandIn.project()) {
      override val model = CodeWithMeBreakpointsModel()
      override fun <P : XBreakpointProperties<*>> XLineBreakpointType<P>.addLineBreakpointImpl(
        breakpointManager: XBreakpointManager, file: VirtualFile, model: CWMLineBreakpointModel,
      ): XLineBreakpoint<P> =
        (breakpointManager as XBreakpointManagerImpl).addLineBreakpoint(this, file.url, model.line, createBreakpointProperties(file, model.line), false, false)
      override fun findFile(fileId: RdFileId) = file
      override fun findFileId(file: VirtualFile) = RdFileId(1)
      override fun beforeBreakpointAdd(breakpoint: XBreakpoint<*>) {}
      override fun doIgnoreBreakpoint(breakpoint: XBreakpoint<*>) = false
    }
    val extensions = Extensions.get(XBreakpointType.EXTENSION_POINT_NAME.name)
    extensions.add(type)
    try {
      host.bindWithModel()
      host.model.breakpoints.add(CWMLineBreakpointModel(type.id, RdFileId(1), 3))
      (XDebuggerManager.getInstance(host.project).breakpointManager as XBreakpointManagerImpl).addLineBreakpoint(type, file.url, 5, Props(), false, false)
      assertEquals(listOf(3, 5), host.model.breakpoints.map { it.line })
    }
    finally {
      extensions.remove(type)
      host.dispose()
    }
  }
}
