package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.CwmUsersModel
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.cwmUsersModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The project's follow-me registry on the host, which registers the host's own user first. */
class FollowMeManagerImpl(project: Project) : FollowMeManager(project.lifetime) {
  init {
    // The host's own user is registered while the registry is built, so it is there before any
    // guest registers.
    initializeHostUser(project.lifetime)
  }

  /**
   * The registry's checks fail when called off the dispatch thread.
   */
  override fun assertIsDispatchThread() = ApplicationManager.getApplication().assertIsDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    logger<FollowMeManager>().info("$who now follows $transitiveFollowId, through ${whomUser.name}")
  }
}

/** The host's own client in the follow-me registry: it counts the users joined to the call. */
class LocalFollowMeManager(session: ClientProjectSession, scope: CoroutineScope) : LifetimedService() {
  val commonFollowMeManager: FollowMeManager = FollowMeManager.getInstance(session.project)

  init {
    // The closure runs in the given scope and stops when that scope is cancelled.
    scope.launch { LocalFollowMeManagerClosure(this@LocalFollowMeManager)(this) }
  }
}

/** A guest's side of the follow-me registry: the users, their properties and the following, kept in its model. */
class GuestFollowMeManager(val session: ClientProjectSession, scope: CoroutineScope) : LifetimedService() {
  val commonFollowMeManager: FollowMeManager = FollowMeManager.getInstance(session.project)
  /**
   * The model is taken once, from the session's protocol model, when the service is made.
   */
  val model: CwmUsersModel = session.protocolModel.cwmUsersModel

  init {
    scope.launch { GuestFollowMeManagerClosure(this@GuestFollowMeManager)(this) }
  }

  /**
   * This looks in the shared registry, not in the guest's model; it is null for an unknown client.
   */
  fun getUserOrNull(clientId: ClientId): RdUserModel? = commonFollowMeManager.users[clientId]

  /** Registers whom the guest asks to follow, as its model says, while [lifetime] lives. */
  class MyListener {
    fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: CwmUsersModel) {
      val manager = FollowMeManager.getInstance(session.project)
      // The handler stops when lifetime ends; each value replaces whom the guest follows.
      model.follow.advise(lifetime) { userId ->
        if (userId == null) {
          // A null when the guest follows nobody changes nothing.
          if (manager.followers.containsKey(session.clientId)) manager.unregisterFollower(session.clientId)
        }
        else manager.registerFollower(session.clientId, ClientId(userId.clientIdValue))
      }
    }
  }
}

/** Tells a guest whether a user is connected, as the host's registry says. */
internal class GuestFollowMeManagerClosure1x1x2(private val userProperties: RdUserProperties) : suspend (Boolean) -> Unit {
  override suspend fun invoke(connected: Boolean) {
    // coroutineScope returns only after every child that the closure launched has finished.
    kotlinx.coroutines.coroutineScope { GuestFollowMeManagerClosure1x1x2x1(userProperties, connected)(this) }
  }
}
