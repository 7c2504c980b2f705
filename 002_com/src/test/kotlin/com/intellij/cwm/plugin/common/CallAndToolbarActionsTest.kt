package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.common.telephony.CWMTelephonyGroup
import com.intellij.cwm.plugin.common.telephony.LeaveCallAction
import com.intellij.cwm.plugin.common.telephony.TelephonyManager
import com.intellij.cwm.plugin.common.telephony.TelephonySession
import com.intellij.cwm.plugin.common.toolbar.ClosedToolbarNotification.ToolbarType
import com.intellij.cwm.plugin.common.toolbar.ClosedToolbarNotificationShowNotificationClosure
import com.intellij.ide.ui.ToolbarSettings
import com.intellij.ide.ui.UISettings
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CallAndToolbarActionsTest {
  private val project = standin.host.StandIn.project()

  private fun event(action: AnAction): AnActionEvent =
    AnActionEvent.createFromDataContext("test", action.templatePresentation.clone()) { if (CommonDataKeys.PROJECT.`is`(it)) project else null }

  private fun shown(action: AnAction) = event(action).also { action.update(it) }.presentation.isEnabledAndVisible

  @Test
  fun `the call's actions show only in a joined call that did not fail, and leaving ends the call`() {
    val session = TelephonySession(project, "http://127.0.0.1:1/conference")
    project.service<TelephonyManager>().session = session
    val leave = LeaveCallAction()
    val group = CWMTelephonyGroup()
    // A fresh session is not joined, so neither action shows.
    assertFalse(shown(leave))
    assertFalse(shown(group))

    session.conferenceJoined.set(true)
    assertTrue(shown(leave))
    assertTrue(shown(group))
    // A failed connection hides the group even while the call is joined.
    session.connectionFailed.set(true)
    assertFalse(shown(group))

    // Events logged so far, so that the check below sees exactly one new event.
    val logged = CodeWithMeLifecycleUsagesCollector.GROUP.loggedEvents.size
    leave.actionPerformed(event(leave))
    assertFalse(session.conferenceJoined.value)
    assertFalse(shown(leave))
    assertEquals("leave.call.at.client", CodeWithMeLifecycleUsagesCollector.GROUP.loggedEvents.drop(logged).single().eventId)
    // Cleared so that the project's service does not carry this session into other tests.
    project.service<TelephonyManager>().session = null
  }

  @Test
  fun `the closed toolbar's notification turns its toolbar back on once`() {
    val settings = UISettings.getInstance()
    // Both toolbars start hidden, to show that each action turns on only its own.
    settings.showMainToolbar = false
    ToolbarSettings.getInstance().isVisible = false
    val notification = Notification("Code With Me", "closed", NotificationType.INFORMATION)

    val showMain = ClosedToolbarNotificationShowNotificationClosure("Show", ToolbarType.MAIN_TOOLBAR, notification)
    showMain.actionPerformed(event(showMain))
    assertTrue(settings.showMainToolbar)
    assertFalse(ToolbarSettings.getInstance().isVisible)
    // The action expires its notification, so it acts once.
    assertTrue(notification.isExpired)

    // The same, already expired notification is reused, and the action still turns the new toolbar
    // on.
    val showNew = ClosedToolbarNotificationShowNotificationClosure("Show", ToolbarType.NEW_MAIN_TOOLBAR, notification)
    showNew.actionPerformed(event(showNew))
    assertTrue(ToolbarSettings.getInstance().isVisible)
  }
}
