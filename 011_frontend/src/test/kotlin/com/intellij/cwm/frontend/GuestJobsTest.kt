package com.intellij.cwm.frontend

import com.intellij.cwm.frontend.coroutine.CloseFlowContinuation
import com.intellij.cwm.frontend.coroutine.ConnectFlowContinuation
import com.intellij.cwm.frontend.coroutine.ConnectionCoroutines
import com.intellij.cwm.frontend.coroutine.ConnectionKindMapping
import com.intellij.cwm.frontend.coroutine.RetryFlowContinuation
import com.intellij.cwm.frontend.session.AuthSession
import com.intellij.cwm.frontend.session.FingerprintStringSetter
import com.intellij.cwm.frontend.session.TokenSetter
import com.intellij.cwm.frontend.toolwindow.ThinClientCodeWithMeToolWindowStartupActivity
import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.codeWithMe.auth.TokenValue
import com.jetbrains.codeWithMe.connection.ConnectionType
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.io.IOException

class GuestJobsTest {
  @Test
  fun `each transport has its connection kind code, by ordinal`() {
    val codes = ConnectionKindMapping.connectionKindOrdinals
    assertEquals(ConnectionType.entries.size, codes.size)
    assertEquals(listOf(1, 2, 3, 4), listOf(ConnectionType.Peer2PeerQuic, ConnectionType.TurnRelayQuic, ConnectionType.WsRelay,
                                            ConnectionType.DirectTcp).map { codes[it.ordinal] })
  }

  @Test
  fun `the auth session gets the fingerprint as signed decimal bytes and the token with its secret`() {
    val session = AuthSession()
    FingerprintStringSetter(session, byteArrayOf(0, 127, -128, -1)).execute()
    assertEquals("0 127 -128 -1", session.fingerprintString)
    FingerprintStringSetter(session, byteArrayOf()).execute()
    assertEquals("", session.fingerprintString)

    TokenSetter(session, TokenValue("token"), TokenValue("secret")).execute()
    assertEquals(TokenValue("token"), session.token)
    assertEquals(TokenValue("secret"), session.secret)
  }

  @Test
  fun `a resumed connection flow ends with the outcome it was resumed with, a failure thrown`() {
    val connection = ConnectionCoroutines()
    assertEquals("done", ConnectFlowContinuation(connection, null).invokeSuspend(Result.success("done")))
    assertEquals(7, RetryFlowContinuation(connection, null).invokeSuspend(Result.success(7)))
    val lost = IOException("lost")
    assertEquals(lost, assertThrows(IOException::class.java) { CloseFlowContinuation(connection, null).invokeSuspend(Result.failure(lost)) })
  }

  @Test
  fun `the tool window stays unregistered while the client's guard is closed`() {
    val project = standin.host.StandIn.project()
    runBlocking { ThinClientCodeWithMeToolWindowStartupActivity().execute(project) }
    assertNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID))
  }
}
