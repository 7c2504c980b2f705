/*
 * Listener told the old and new TelepresenceAvailability on each change, delivered through an
 * application-level message bus topic that subscribers register against.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.util.messages.Topic
import java.util.EventListener

interface TelepresenceAvailabilityListener : EventListener {
  fun availabilityChanged(oldAvailability: TelepresenceAvailability, newAvailability: TelepresenceAvailability)

  companion object {
    @Topic.AppLevel
    val TOPIC: Topic<TelepresenceAvailabilityListener> = Topic("kubernetes.telepresence.availability", TelepresenceAvailabilityListener::class.java)
  }
}
