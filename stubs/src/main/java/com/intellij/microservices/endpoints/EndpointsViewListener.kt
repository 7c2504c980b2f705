// Stand-in for the host's microservices plug-in: EndpointsViewListener, the message bus topic of Endpoints view changes.
package com.intellij.microservices.endpoints

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface EndpointsViewListener {
  fun endpointsChanged(e: ChangeEvent)

  class ChangeEvent(val project: Project, val type: ChangeType)

  enum class ChangeType { FLUSH, VIEW, ITEMS, PROVIDERS }

  companion object {
    @JvmField
    val TOPIC: Topic<EndpointsViewListener> = Topic("Endpoints view changes", EndpointsViewListener::class.java)
  }
}
