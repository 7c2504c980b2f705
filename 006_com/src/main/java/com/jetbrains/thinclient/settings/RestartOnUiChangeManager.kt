/*
 * Application-level service that keeps one in-memory flag telling whether a restart dialog should
 * be shown; callers read it through showRestartDialogOption and change it with
 * setShowRestartDialog.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class RestartOnUiChangeManager : LifetimedService() {
  companion object {
    fun getInstance(): RestartOnUiChangeManager =
      application.service()
  }

  /**
   * Starts true, so the dialog is shown until a caller turns it off.
   */
  private var showRestartDialog: Boolean = true

  val showRestartDialogOption: Boolean
    get() = showRestartDialog

  fun setShowRestartDialog(shouldRestart: Boolean) {
    showRestartDialog = shouldRestart
  }
}
