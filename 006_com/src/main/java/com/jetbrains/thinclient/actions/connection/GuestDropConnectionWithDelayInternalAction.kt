/*
 * Drops the guest's wire transport after a delay, via an internal action that is visible only in
 * internal mode while the current client session is connected.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.coroutines.ClientScopeHolder
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

class GuestDropConnectionWithDelayInternalAction : AnAction() {

  /**
   * Runs update on a background thread, so the visibility check below must not need the EDT.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // Reads the connection flag's current value once per update rather than subscribing to
    // changes.
    e.presentation.isVisible = application.isInternal &&
                               ClientSessionsUtil.getCurrentSession(application).isConnected().value
  }


  override fun actionPerformed(e: AnActionEvent) {
    dropConnectionWithDelay(DELAY_SECONDS.seconds)
  }

  companion object {
    private const val DELAY_SECONDS: Int = 5

    @ApiStatus.Internal
    fun dropConnectionWithDelay(delay: Duration) {
      // Uses any modality so the drop still runs while a modal dialog is open; cancelling the
      // client scope cancels a pending drop.
      ClientScopeHolder.getInstance().scope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        // Suspends without blocking the EDT.
        delay(delay)
        GuestDropConnectionInternalAction.terminateWireTransport()
      }
    }
  }
}
