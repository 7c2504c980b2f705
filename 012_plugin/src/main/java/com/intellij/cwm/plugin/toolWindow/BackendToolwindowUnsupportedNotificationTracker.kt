/*
 * Shows a warning header on tool windows whose backend mode is unsupported, but only while the
 * project has followers. A message-bus listener adds the header when such a window is shown. A
 * subscription to the followers adds headers to all windows when followers appear and removes them
 * when followers are gone. Closing a header marks its decorator with KEY so it is not added again,
 * and that mark is cleared on every decorator once sessionEnabled turns false.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  companion object {
    // Set on a decorator once the user has closed its notification
    val KEY: Key<Boolean> = Key.create<Boolean>("tooltip.GxQi")
  }

  init {
    val connection = project.messageBus.connect()
    // The local client's session is looked up once here and reused by both the show listener and
    // the followers handler for mode lookups.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    val toolWindowManagerListener = object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Showing a window while nobody follows adds nothing, so headers appear only during
        // following.
        if (!hasFollowers()) return
        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (mode.isUnsupported()) {
          addNotification(toolWindow)
        }
      }
    }
    connection.subscribe(ToolWindowManagerListener.TOPIC, toolWindowManagerListener)

    // Captured by the followers handler to remember whether headers were last added or removed;
    // for example, followers going from one to two fires again, but the second call returns early
    // instead of scanning every window.
    var isShown = false

    UserManager.getInstance(project).followers.advise(project.getLifetime()) {
      val hasFollowers = hasFollowers()
      if (hasFollowers) {
        if (isShown) return@advise
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { toolWindowId ->
          val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
          val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindowId, session)
          if (mode.isUnsupported()) {
            addNotification(toolWindow)
          }
        }
      }
      else {
        if (!isShown) return@advise
        isShown = false

        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { toolWindowId ->
          val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
          removeNotification(toolWindow)
        }
      }
    }

    UserManager.getInstance(project).sessionEnabled.whenFalse(project.getLifetime()) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { toolWindowId ->
        val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: return@forEach
        // Windows whose content manager was never created are skipped, matching the checks in
        // addNotification and removeNotification.
        if (toolWindow.contentManagerIfCreated == null) return@forEach
        val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return@forEach
        // Clearing the mark lets a header the user dismissed appear again when a later session has
        // followers.
        ClientProperty.remove(internalDecorator, KEY)
      }
    }
  }

  private fun hasFollowers() = !UserManager.getInstance(project).followers.isEmpty()

  private fun addNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // A header the user closed stays away until KEY is removed when the session ends.
    if (ClientProperty.get(internalDecorator, KEY) == true) return
    // A header component that is already set, of any kind, is left in place rather than replaced.
    if (internalDecorator.headerComponent == null) {
      internalDecorator.headerComponent = MyNotification().apply {
        text = CodeWithMeBackendBundle.message("toolWindow.W3r1")
        toolTipText = CodeWithMeBackendBundle.message("tooltip.YGpK")
        setCloseAction {
          // Checking the type first keeps the close action from nulling a header that other code
          // installed after this one.
          if (internalDecorator.headerComponent is MyNotification) {
            ClientProperty.put(internalDecorator, KEY, true)
            internalDecorator.headerComponent = null
          }
        }
      }
    }
  }

  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val internalDecorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // Only headers of this class's own type are cleared; other header components survive.
    if (internalDecorator.headerComponent is MyNotification) {
      internalDecorator.headerComponent = null
    }
  }

  /**
   * The private subclass acts as a marker type so this tracker can tell its own header from
   * others; it is drawn with the theme's warning background.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}
