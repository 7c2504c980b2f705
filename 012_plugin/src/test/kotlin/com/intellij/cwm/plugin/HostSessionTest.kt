package com.intellij.cwm.plugin

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.actions.CwmAvailabilityAction
import com.intellij.cwm.plugin.host.SessionHost
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.session.CopyJoinLinkAction
import com.intellij.cwm.plugin.session.ProjectState
import com.intellij.cwm.plugin.session.SessionStopper
import com.intellij.cwm.plugin.session.poll
import com.intellij.cwm.plugin.users.BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ide.CopyPasteManager
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.PermissionModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.datatransfer.DataFlavor
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

class HostSessionTest {
  private val project = standin.host.StandIn.project()

  private fun event(action: AnAction): AnActionEvent =
    AnActionEvent.createFromDataContext("test", action.templatePresentation.clone()) { if (CommonDataKeys.PROJECT.`is`(it)) project else null }

  private fun shown(action: AnAction) = event(action).also { action.update(it) }.presentation.isEnabledAndVisible

  @Test
  fun `starting stops at the licence check, and a session hosted on a lobby server is joined by its link and reports its guests there`() {
    val requests = ArrayList<String>()
    // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
    val lobby = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
      createContext("/") { exchange ->
        requests += exchange.requestURI.path + " " + exchange.requestBody.readBytes().decodeToString()
        // A length of -1 sends the response with no body.
        exchange.sendResponseHeaders(200, -1)
        exchange.close()
      }
      start()
    }
    val url = "http://127.0.0.1:${lobby.address.port}"
    // The lobby URL is a global setting, so the finally block puts the default back for other
    // tests.
    CodeWithMeSystemSettings.getInstance().setLobbyUrl(url)
    try {
      val copy = CopyJoinLinkAction()
      // The copy action stays hidden until a session exists.
      assertFalse(shown(copy))

      // the action hosts only when the hosting licence check lets it; that check's class unpacks emptied strings here
      val start = CwmAvailabilityAction()
      assertTrue(shown(start))
      // The licence check fails with a LinkageError before any session is made, as the next
      // assertion confirms.
      assertThrows(LinkageError::class.java) { start.actionPerformed(event(start)) }
      assertNull(ProjectState.getInstance(project).currentSession())
      val session = SessionHost.getInstance(project).start(url)
      assertTrue(shown(copy))
      CopyJoinLinkAction.handler.copyJoinLink(project)
      assertEquals("$url/${session.sessionId}", CopyPasteManager.getInstance().getContents<String>(DataFlavor.stringFlavor))

      session.lobbyState.lobbyConnection()!!.sessionClient().onClientConnected(TransportType.DirectTcp, "install-1", null, null)
      // single() also asserts that exactly one request reached the lobby for the one connected
      // guest.
      assertTrue(requests.single().startsWith("/api/session/connect"))
      assertTrue(requests.single().contains("\"sessionId\":\"${session.sessionId}\""))

      SessionStopper.stopSession(project)
      assertNull(ProjectState.getInstance(project).currentSession())
      // Stopping clears the current session and hides the copy action again.
      assertFalse(shown(copy))
    }
    finally {
      lobby.stop(0)
      CodeWithMeSystemSettings.getInstance().setLobbyUrl(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL)
    }
  }

  @Test
  fun `while the project is hosted, the permissions that the host chooses for a guest reach the guest`() {
    val guest = ClientAppSessionImpl(ClientId("permissions-guest"))
    val lifetime = LifetimeDefinition()
    // The guest's app session lives until the lifetime is terminated in the finally block.
    ClientSessionsManager.registerAppSession(lifetime, guest)
    val guestSession = ClientSessionsManager.getProjectSession(project, guest.clientId)!!
    fun choose(mode: PermissionsMode) = BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1(
      PermissionModel.NONE, project, guestSession, event(CopyJoinLinkAction()), "", PermissionsMode.entries).onChosen(mode, true)
    try {
      SessionHost.getInstance(project).start("http://localhost")
      choose(PermissionsMode.EDIT_FILES)
      assertEquals(FileAccessLevel.FullAccess, ClientPermissionManager.getInstance(guestSession).fileAccess)
      // EDIT_FILES grants full file access but leaves the terminal disabled.
      assertEquals(TerminalAccessLevel.Disabled, ClientPermissionManager.getInstance(guestSession).terminalAccess)

      SessionStopper.stopSession(project)
      // Once the session has stopped, choosing FULL_ACCESS still leaves the terminal disabled, so
      // choices take effect only while hosted.
      choose(PermissionsMode.FULL_ACCESS)
      assertEquals(TerminalAccessLevel.Disabled, ClientPermissionManager.getInstance(guestSession).terminalAccess)
    }
    finally {
      // Stopping again here covers a failure that happened before the first stop.
      SessionStopper.stopSession(project)
      lifetime.terminate()
    }
  }

  @Test
  fun `a lobby report is tried again until it goes through, and the last failure is thrown`() = runBlocking {
    var calls = 0
    // Two failures and then a success within three tries leave calls at 3.
    ProjectState.poll(0.01, 3) { if (++calls < 3) throw IOException("lobby down") }
    assertEquals(3, calls)

    calls = 0
    // assertThrows takes a blocking lambda, so the suspending poll runs inside its own
    // runBlocking.
    val failure = assertThrows(IOException::class.java) { runBlocking { ProjectState.poll(0.01, 2) { calls++; throw IOException("down $calls") } } }
    // When every try fails, the last failure is thrown, not the first.
    assertEquals("down 2", failure.message)
  }
}
