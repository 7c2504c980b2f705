/*
 * Defines a frontend-only action group whose visibility depends on which UI is active, and which
 * updates on a background thread.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.ui.ExperimentalUI

class ThinClientCodeWithMeMainGroup: DefaultActionGroup(), ActionRemoteBehaviorSpecification.Frontend {

  /**
   * Update runs off the UI thread, which is enough because it only reads the UI mode flag.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  // The group is shown only in the classic UI
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = !ExperimentalUI.isNewUI()
  }
}
