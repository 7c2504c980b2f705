/*
 * Mirrors host follow-me state from the common manager into the guest model while the service
 * lifetime lasts. Three views run in turn, over per-user properties, users and follower pairs;
 * each entry writes into the model and undoes its write when its lifetime ends. A listener then
 * gets the lifetime, session and model.
 */
package com.intellij.cwm.plugin.following

import com.intellij.openapi.rd.util.adviseSuspendPreserveClientId
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.TelephonyProperties
import kotlinx.coroutines.CoroutineScope

internal class GuestFollowMeManagerClosure(
  private val manager: GuestFollowMeManager
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    manager.commonFollowMeManager.userProperties.view(manager.serviceLifetime) { userPropertiesLt, userId, hostUserProperties ->
      val guestUserProperties = RdUserProperties()
      manager.model.userProperties[userId] = guestUserProperties
      // A null host telephony value clears the guest's; otherwise a fresh guest object is kept in
      // sync for lifetime lt, which ends when the host value changes.
      hostUserProperties.telephonyProperty.view(userPropertiesLt) { lt, hostTelephonyProperties ->
        if (hostTelephonyProperties == null) {
          guestUserProperties.telephonyProperty.set(null)
        }
        else {
          val guestTelephonyProperties = TelephonyProperties()
          hostTelephonyProperties.synchronizeWith(lt, guestTelephonyProperties)
          guestUserProperties.telephonyProperty.set(guestTelephonyProperties)
        }
      }

      hostUserProperties.connected.adviseSuspendPreserveClientId(userPropertiesLt, handler = GuestFollowMeManagerClosure1x1x2(guestUserProperties))

      // Removing on termination keeps the guest map matching the host's users.
      userPropertiesLt.onTermination {
        manager.model.userProperties.remove(userId)
      }
    }

    // Sync users into the guest model
    manager.commonFollowMeManager.users.view(manager.serviceLifetime) { lt, entry ->
      val (_, user) = entry
      manager.model.users[user.userId] = user
      lt.onTermination {
        manager.model.users.remove(user.userId)
      }
    }
    manager.commonFollowMeManager.followers.view(manager.serviceLifetime) { lt, entry ->
      val (userId, followId) = entry
      // The entry's follow target is this client, so that user goes into the followers set.
      if (followId == manager.session.clientId) {
        val user = manager.getUserOrNull(userId) ?: return@view
        manager.model.followers.add(user.userId)
        lt.onTermination {
          manager.model.followers.remove(user.userId)
        }
      }
      if (userId == manager.session.clientId) {
        val user = manager.getUserOrNull(followId) ?: return@view
        val userId = user.userId ?: return@view
        manager.model.follow.value = userId
        lt.onTermination {
          // Clears only if no later entry has already replaced the follow target.
          if (manager.model.follow.value == userId) {
            manager.model.follow.value = null
          }
        }
      }
    }

    GuestFollowMeManager.MyListener().extensionCreated(manager.serviceLifetime, manager.session, manager.model)
  }
}
