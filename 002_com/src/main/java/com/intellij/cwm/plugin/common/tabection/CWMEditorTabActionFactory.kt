/*
 * Builds editor tab actions over RdUserModel entries: a single-user action and a several-users
 * "more" action, both receiving the same configured maximum.
 */
package com.intellij.cwm.plugin.common.tabection

import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabActionFactory
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabBaseAction
import com.jetbrains.codeWithMe.model.RdUserModel

internal class CWMEditorTabActionFactory : EditorTabActionFactory<RdUserModel> {
  /**
   * A single provider instance per factory, passed to every action this factory creates.
   */
  private val provider = CWMEditorTabDataProvider()

  override fun createTabAction(configuredMaxActionsNumber: Int): EditorTabBaseAction<RdUserModel> =
    CWMSingleUserAction(configuredMaxActionsNumber, provider)

  override fun createTabMoreAction(configuredMaxActionsNumber: Int): EditorTabBaseAction<RdUserModel> =
    CWMSeveralUsersAction(configuredMaxActionsNumber, provider)
}
