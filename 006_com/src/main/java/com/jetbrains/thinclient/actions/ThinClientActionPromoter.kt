/*
 * Decides whether a frontend action counts as promoted by the backend. It reads the
 * promoted-action list from the session protocol, maps the action's frontend id to a backend id,
 * and checks whether any entry with that id has a context matching the data context: editors by
 * text control id, tool windows by tool window id, any other context never.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.EditorActionContext
import com.jetbrains.rd.ide.model.ToolWindowActionContext
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rdclient.actions.base.IBackendDelegatingActionOverride
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.document.getTextControlId
import com.jetbrains.rdclient.services.AppLevelIdeBackend

internal fun isPromoted(action: AnAction, dataContext: DataContext, appSession: ClientAppSession): Boolean {
  // Until the backend publishes a promoted list, nothing is promoted.
  val promoted = appSession.protocol.asyncActionsModel.promotedActions.valueOrNull ?: return false
  if (action !is IBackendDelegatingActionOverride) return false
  val frontendActionId = action.frontendActionId
  val backendActionId = AppLevelIdeBackend.getInstance().getBackendActionId(frontendActionId)
  // Entries may repeat one action id with different contexts, so every one is tried.
  val actionsList = promoted.filter { it.actionId == backendActionId }
  return actionsList.any {
    val context = it.component2()

    if (context is EditorActionContext) {
      val editor: Editor = PlatformDataKeys.EDITOR.getData(dataContext) ?: return@any false
      val textControlId = context.editorId
      // A context without an editor id matches any editor
      textControlId == null || editor.getTextControlId() == context.editorId
    }
    else if (context is ToolWindowActionContext) {
      PlatformDataKeys.TOOL_WINDOW.getData(dataContext)?.id == context.toolWindowId
    }
    else false
  }
}
