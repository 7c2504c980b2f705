/*
 * An action attached to a notification that turns the toolbar or navigation bar chosen by its type
 * back on, broadcasts the settings change so the UI can react, and then expires that notification.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.toolbar.ClosedToolbarNotification.ToolbarType
import com.intellij.ide.ui.ToolbarSettings
import com.intellij.ide.ui.UISettings
import com.intellij.notification.Notification
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class ClosedToolbarNotificationShowNotificationClosure(
  text: String,
  private val type: ToolbarType,
  private val notification: Notification,
) : AnAction(text) {

  override fun actionPerformed(e: AnActionEvent) {
    // Each toolbar type sets exactly one visibility flag, and the new main toolbar's flag is kept
    // in ToolbarSettings rather than UISettings.
    when (type) {
      ToolbarType.MAIN_TOOLBAR -> UISettings.getInstance().showMainToolbar = true
      ToolbarType.NAVIGATION_BAR -> UISettings.getInstance().showNavigationBar = true
      ToolbarType.NEW_MAIN_TOOLBAR -> {
        ToolbarSettings.getInstance().isVisible = true
        UISettings.getInstance().fireUISettingsChanged()
      }
      ToolbarType.NEW_UI_MAIN_TOOLBAR -> UISettings.getInstance().showNewMainToolbar = true
    }
    // This runs after every branch, so listeners pick up whichever flag was just set.
    UISettings.getInstance().fireUISettingsChanged()
    // Expiring last retires the prompt only once the toolbar has been restored.
    notification.expire()
  }
}
