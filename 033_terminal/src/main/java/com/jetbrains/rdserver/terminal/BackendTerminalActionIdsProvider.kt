/*
 * Supplies no delegated action ids or group hints for any client session, and reports two fixed
 * action ids as blacklisted.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AddToGroupRuleModel
import com.jetbrains.rdserver.actions.BackendDelegatingActionIdsProvider

internal class BackendTerminalActionIdsProvider : BackendDelegatingActionIdsProvider {
  override fun getActionIds(session: ClientAppSession): Collection<String> = emptyList()

  override fun getHintParentGroupIds(session: ClientAppSession): Map<String, Collection<AddToGroupRuleModel>> = mapOf()

  /**
   * The session argument is ignored, so both ids are refused for every client alike.
   */
  override fun isBlackListed(actionId: String, session: ClientAppSession): Boolean {
    return actionId == "Terminal.NewTab" || actionId == "TerminalNewPredefinedSession"
  }
}
