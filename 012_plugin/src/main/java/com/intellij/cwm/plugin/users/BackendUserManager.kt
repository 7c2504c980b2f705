package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.CWMUserFocusHost
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties

/** The host's users: those of the project's follow-me registry, the host's own user being "me". */
class BackendUserManager(project: Project) : UserManager(project) {
  /**
   * The registry is looked up again on each access.
   */
  private val registry get() = FollowMeManager.getInstance(project)

  init {
    // Each user is registered with a lifetime that ends when the user leaves the registry.
    registry.users.view(serviceLifetime) { userLifetime, _, user -> registerUser(userLifetime, user) }
    // Any change to the followers recomputes both the lead and the followers list.
    registry.followers.advise(serviceLifetime) { updateFollowing() }
  }

  private fun clientIdOf(user: RdUserModel) = ClientId(user.userId.clientIdValue)

  /** Whom the host follows, and who follows the host, as the registry says now. */
  private fun updateFollowing() {
    // The lead is null when the host follows nobody, or when the followed client has no user.
    leadProperty.set(registry.followers[ClientId.localId]?.let { registry.users[it] })
    val following = registry.getFollowersWithoutHost(ClientId.localId).mapNotNull { registry.users[it] }
    // The list is updated by difference, first removals and then additions, so users who stay keep
    // their place and observers see only per-user changes.
    followersList.filter { it !in following }.forEach { followersList.remove(it) }
    following.filter { it !in followersList }.forEach { followersList.add(it) }
  }

  override fun getUserById(userId: RdUserId): RdUserModel? = registry.users.values.firstOrNull { it.userId == userId }

  override fun getUserProperties(user: RdUserModel): RdUserProperties? = registry.getUserProperties(user.userId)

  override fun startFollowing(user: RdUserModel) = registry.registerFollower(ClientId.localId, clientIdOf(user))

  override fun stopFollowing() {
    if (registry.followers.containsKey(ClientId.localId)) registry.unregisterFollower(ClientId.localId)
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Without force, a user who already follows someone is not turned to follow the host.
    if (force || !registry.followers.containsKey(clientIdOf(user))) registry.registerFollower(clientIdOf(user), ClientId.localId)
  }

  override fun requestStopFollowing(user: RdUserModel) {
    // This only stops a user who follows the host, not one who follows someone else.
    if (registry.isClientFollowingHost(clientIdOf(user))) registry.unregisterFollower(clientIdOf(user))
  }

  /** Opens the file that the user works in. */
  override fun jumpTo(user: RdUserModel) {
    // When no file is known for the user, nothing opens; otherwise the file opens with focus.
    val file = CWMUserFocusHost.getInstance(project).fileOf(user) ?: return
    FileEditorManager.getInstance(project).openFile(file, true)
  }
}
