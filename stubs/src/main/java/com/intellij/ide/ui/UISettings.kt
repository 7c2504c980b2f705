// Stand-in for the host platform's UISettings: which toolbars show; listeners hear each change.
package com.intellij.ide.ui

import com.intellij.openapi.application.ApplicationManager

class UISettings {
  var showMainToolbar = false
  var showNavigationBar = true
  var showNewMainToolbar = true

  /** Tells the UI settings listeners of the application that the settings changed. */
  fun fireUISettingsChanged() {
    ApplicationManager.getApplication().messageBus.syncPublisher(UISettingsListener.TOPIC).uiSettingsChanged(this)
  }

  companion object {
    private val instance = UISettings()

    @JvmStatic
    fun getInstance(): UISettings = instance
  }
}

/** Whether the main toolbar of the new toolbar layout shows. */
class ToolbarSettings {
  var isVisible = true

  companion object {
    private val instance = ToolbarSettings()

    @JvmStatic
    fun getInstance(): ToolbarSettings = instance
  }
}
