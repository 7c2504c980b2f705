/*
 * Builds a menu model for an action group on the backend and publishes it to the client's UI
 * automation context menu property. One run call resolves a data context, expands the group inside
 * a suspending update session that also dumps the session caches, then converts the group into a
 * model. The expansion results are packed with that model into a BeActionMenu, or null is
 * published when the group has no backend id.
 */
package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.uIAutomationInteractionModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.BeActionMenu
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rdserver.actions.BackendActionConverter
import com.jetbrains.rdserver.actions.BackendActionIdProvider
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.dumpUpdateSessionCaches
import com.jetbrains.rdserver.core.protocol
import java.awt.Component

internal class PopupShow(
  private val owner: CreateActionPopupMenu,
  private val invoker: Component,
  private val manager: BackendActionManager,
  private val place: String,
  private val session: ClientAppSession,
  private val popupContext: BePopupPositionContext
) {
  suspend fun run() {
    val presentationFactory = PresentationFactory()
    // Uses the owner's stored data context when present, otherwise asks DataManager for the
    // invoker component's context; the trailing !! throws if neither yields one.
    val dataContext = (if (owner.dataContext != null) owner.dataContext!!.get() else DataManager.getInstance().getDataContext(invoker))!!
    val event: AnActionEvent = manager.createActionEvent(Presentation(), Utils.createAsyncDataContext(dataContext), place)
    val converter = BackendAsyncActionHost.getInstance(session).converter
    val options = BackendActionConverter.Options(true)
    // The session's result is destructured into actions, expand responses and shortcuts, and the
    // first lambda passes each candidate to manager.actionFilter with the converter and options.
    val (actions, expandResponses, shortcuts) = Utils.withSuspendingUpdateSession(
      event,
      presentationFactory,
      { manager.actionFilter(it, converter, options) },
      {
        val group = owner.getActionGroup()
        it.expandSuspend(group)
        it.dumpUpdateSessionCaches(session, converter, options, group)
      }
    )

    // When the converter yields no model the method returns early, leaving the context menu
    // property at whatever value it already held.
    val menu = converter.createModel(owner.getActionGroup(), options) ?: return

    // Without a backend id for the group the context menu is cleared.
    val guid = BackendActionIdProvider.getId(owner.getActionGroup(), session)
    val actionMenu = if (guid != null) {
      BeActionMenu(menu, AsyncActionGroupExpandResponse(actions, expandResponses, shortcuts), place, popupContext)
    } else {
      null
    }
    session.protocol.uIAutomationInteractionModel
      .contextMenu
      .set(actionMenu)
  }
}
