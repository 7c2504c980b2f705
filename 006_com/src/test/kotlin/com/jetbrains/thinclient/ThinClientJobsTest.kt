package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.wm.ToolWindow
import com.jetbrains.codeWithMe.model.DndItemsToClientFs
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.EditorActionContext
import com.jetbrains.rd.ide.model.PromotedAction
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.ToolWindowActionContext
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.ide.model.asyncRequestsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.actions.base.IBackendDelegatingActionOverride
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.services.AppLevelIdeBackend
import com.jetbrains.thinclient.actions.isPromoted
import com.jetbrains.thinclient.document.listeners.FrontendSaveAllDocumentsListener
import com.jetbrains.thinclient.document.listeners.FrontendSaveAndSyncHandlerListener
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.scheduleRunDndActionOnBackend
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.lang.reflect.Proxy
import javax.swing.JTree

class ThinClientJobsTest {
  @Test
  fun `a frontend action is promoted where the backend promoted its backend action, in that editor or tool window only`() {
    standin.host.StandIn.application()
    val protocol = Protocol()
    val session = FrontendAppSession(ClientId("promoting-client"), protocol)
    val action = object : AnAction(), IBackendDelegatingActionOverride {
      override val frontendActionId = "Frontend.Goto"
      override fun actionPerformed(e: AnActionEvent) {}
    }
    AppLevelIdeBackend.getInstance().setBackendActionId("Frontend.Goto", "Backend.Goto")
    val editor = EditorFactory.getInstance().createEditor(EditorFactory.getInstance().createDocument("text"), null)
    editor.textControlId = TextControlId("control-1")
    val inEditor = DataContext { if (it == "editor") editor else null }
    val projectView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToolWindow::class.java)) { _, method, _ ->
      if (method.name == "getId") "Project" else null
    } as ToolWindow
    val inProjectView = DataContext { if (it == "TOOL_WINDOW") projectView else null }
    val promoted = protocol.asyncActionsModel.promotedActions

    assertFalse(isPromoted(action, inEditor, session))
    promoted.set(listOf(PromotedAction("Backend.Goto", EditorActionContext(TextControlId("control-1")))))
    assertTrue(isPromoted(action, inEditor, session))
    assertFalse(isPromoted(action, inProjectView, session))
    promoted.set(listOf(PromotedAction("Backend.Goto", EditorActionContext(TextControlId("control-2")))))
    assertFalse(isPromoted(action, inEditor, session))
    promoted.set(listOf(PromotedAction("Backend.Goto", EditorActionContext(null))))
    assertTrue(isPromoted(action, inEditor, session))
    promoted.set(listOf(PromotedAction("Backend.Goto", ToolWindowActionContext("Project")), PromotedAction("Frontend.Goto", null)))
    assertTrue(isPromoted(action, inProjectView, session))
    assertFalse(isPromoted(action, inEditor, session))
    assertFalse(isPromoted(object : AnAction() { override fun actionPerformed(e: AnActionEvent) {} }, inProjectView, session))
  }

  @Test
  fun `saving and refreshing are forwarded to the backend while the client has its session with the host`() {
    standin.host.StandIn.application()
    val lifetime = LifetimeDefinition()
    val protocol = Protocol(lifetime)
    val sent = mutableListOf<RdRequest>()
    protocol.asyncRequestsModel.request.advise(lifetime) { sent += it }

    FrontendSaveAndSyncHandlerListener().beforeRefresh()
    ClientSessionsManager.registerAppSession(lifetime, FrontendAppSession(ThinClientId.fakeProtocolId, protocol))
    FrontendSaveAllDocumentsListener().beforeAllDocumentsSaving()
    FrontendSaveAndSyncHandlerListener().beforeRefresh()
    assertEquals(listOf(RdSaveAllRequest::class, RdRefreshRequest::class), sent.map { it::class })

    lifetime.terminate()
    assertNull(frontendAppSessionOrNull)
  }

  @Test
  fun `a drag-and-drop that fails on the backend fails the waiting coroutine instead of leaving it waiting`() {
    val pane = ThinClientProjectViewPane(ThinClientProjectViewPane.Binding(RdProjectViewAsyncPane("pane")), JTree())
    pane.binding.model.dnd.set { delay(10); throw IllegalStateException("no room on the backend") }

    val error = assertThrows<IllegalStateException> {
      runBlocking { withTimeout(5_000) { scheduleRunDndActionOnBackend(DndItemsToClientFs(listOf(1)), pane) } }
    }
    assertEquals("no room on the backend", error.message)
  }
}
