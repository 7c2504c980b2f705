/*
 * Relays the platform's save-and-sync events to the frontend as asynchronous requests: a refresh
 * request before a refresh, and a settings-save request before a save. Both paths look up the
 * frontend app session and do nothing when there is none. The save path defers the lookup and the
 * submission to a later invokeLater run.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler.SaveTask
import com.intellij.ide.SaveAndSyncHandlerListener
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.frontendAppSessionOrNull
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest

class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandlerListener {
  override fun beforeRefresh() {
    val clientAppSession = frontendAppSessionOrNull ?: return
    FrontendAsyncRequestExecutor.getInstance(clientAppSession).submitRequest(FrontendRefreshRequest())
  }
  override fun beforeSave(task: SaveTask, forceExecuteImmediately: Boolean) {
    // The session is read inside the deferred block, so the null check uses the session that
    // exists when the block runs, not when the event fired.
    invokeLater {
      frontendAppSessionOrNull?.let { beforeSave(it, task, forceExecuteImmediately) }
    }
  }
  private fun beforeSave(clientAppSession: ClientAppSession, task: SaveTask, forceExecuteImmediately: Boolean) {
    FrontendAsyncRequestExecutor
      .getInstance(clientAppSession)
      .submitRequest(FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
  }
}
