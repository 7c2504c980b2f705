// Stand-in for the host's microservices plug-in: EndpointsChangeTracker, the topic that pauses and resumes change tracking.
package com.intellij.microservices.endpoints

import com.intellij.util.messages.Topic

interface EndpointsChangeTracker {
  fun setTrackingChanges(enabled: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<EndpointsChangeTracker> = Topic("Endpoints change tracking", EndpointsChangeTracker::class.java)
  }
}
