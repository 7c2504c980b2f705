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

    /** The fractional-metrics hint of the editor's text: off in the stand-in host. */
    @JvmStatic
    val editorFractionalMetricsHint: Any get() = java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF

    /** Whether tooltips are help tooltips: plain ones in the stand-in host. */
    @JvmStatic
    fun isIdeHelpTooltipEnabled(): Boolean = false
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
