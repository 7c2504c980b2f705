/*
 * Picks the active change list id: any non-null id from the parent tracker wins. Otherwise, only a
 * guest session gets a change list, and only when the host setting allows it. That list is created
 * for the current client id.
 */
package com.intellij.platform.vcs.backend.split

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.impl.ActiveChangeListTrackerImpl
import com.intellij.util.application

internal class BackendActiveChangeListTracker(project: Project) : ActiveChangeListTrackerImpl(project) {
  override fun getActiveChangeListId(): String? {
    super.getActiveChangeListId()?.let { return it }

    // The host's own changes get no separate change list
    if (ClientSessionsUtil.getCurrentSession(application).isOwner)
      return null

    if (!HostVcsAppSettings.getInstance().createChangeListsForGuestChanges)
      return null

    // A null list from the manager gives a null id.
    val anotherChangeList = BackendChangeListManager.getInstance(project).createChangeListFor(ClientId.current)
    return anotherChangeList?.id
  }
}
