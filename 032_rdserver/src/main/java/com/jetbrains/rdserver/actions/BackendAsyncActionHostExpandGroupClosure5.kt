/*
 * Serves as a suspending callback that takes a coroutine scope and an update session, expands the
 * captured action group there, and turns the session's caches into remote models using the host's
 * session, converter and options.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope

/**
 * Expands [group] in the update session, then dumps the session caches into models.
 */
internal class BackendAsyncActionHostExpandGroupClosure5(
  private val group: ActionGroup,
  private val host: BackendAsyncActionHost,
  ) : suspend (CoroutineScope, SuspendingUpdateSession) -> Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel?>, List<GroupIdAndChildrenModel?>> {
  override suspend operator fun invoke(scope: CoroutineScope, session: SuspendingUpdateSession): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel?>, List<GroupIdAndChildrenModel?>> {
      // Expansion runs first so the caches that the next call reads already hold this group's
      // results.
      session.expandSuspend(group)
    // The triple pairs action presentations with two lists of group-children models whose entries
    // may be null.
    return dumpUpdateSessionCaches(
      session, host.session, host.converter, host.options, group
    )
  }
}
