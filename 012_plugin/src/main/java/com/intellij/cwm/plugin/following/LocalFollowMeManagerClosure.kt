/*
 * Keeps the shared telephony user counter in step with call membership through nested
 * lifetime-scoped views over user entries, their telephony properties and the joined flag.
 */
package com.intellij.cwm.plugin.following

import com.jetbrains.rd.util.reactive.whenTrue
import kotlinx.coroutines.CoroutineScope

// Counts the users who are joined to the call, for as long as each of them stays joined.
internal class LocalFollowMeManagerClosure(private val manager: LocalFollowMeManager) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    manager.commonFollowMeManager.userProperties.view(manager.serviceLifetime) { userPropertiesLifetime, entry ->
      entry.value.telephonyProperty.view(userPropertiesLifetime) { telephonyPropertiesLifetime, telephonyProperties ->
        (telephonyProperties ?: return@view).isJoinedToCall.whenTrue(telephonyPropertiesLifetime) {
          // The counter must already hold a value, since valueOrNull!! throws when it is empty.
          manager.commonFollowMeManager.telephonyUsersCounter.set(manager.commonFollowMeManager.telephonyUsersCounter.valueOrNull!! + 1)
          // When this joined lifetime ends, through the flag turning false, the entry going away
          // or the service stopping, the increment is undone.
          it.onTermination {
            manager.commonFollowMeManager.telephonyUsersCounter.set(manager.commonFollowMeManager.telephonyUsersCounter.valueOrNull!! - 1)
          }
        }
      }
    }
  }
}
