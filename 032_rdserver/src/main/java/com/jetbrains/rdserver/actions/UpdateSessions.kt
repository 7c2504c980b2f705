package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel

/** The presentation of a group whose children were dumped, updated in the session. */
internal suspend fun updateChild(childrenMap: Map<String, AnAction>, model: GroupIdAndChildrenModel,
                                 session: SuspendingUpdateSession): ActionIdAndPresentationModel {
  // getValue throws NoSuchElementException when the group's id is not a key of childrenMap, so
  // each dumped group must be in it.
  val group = childrenMap.getValue(model.id)
  // The presentation is the one this update session holds for the group, not a fresh update.
  return ActionIdAndPresentationModel(model.id, toModel(session.presentation(group), group))
}

/** [dumpUpdateSessionCaches] of this update session. */
suspend fun SuspendingUpdateSession.dumpUpdateSessionCaches(session: ClientAppSession, converter: BackendActionConverter,
                                                            options: BackendActionConverter.Options, targetGroup: ActionGroup?) =
  dumpUpdateSessionCaches(this, session, converter, options, targetGroup)
