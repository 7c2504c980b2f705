// Stand-in for the host's microservices plug-in: EndpointType, a kind of endpoint (HTTP server, client…) with its query tag.
package com.intellij.microservices.endpoints

import java.util.function.Supplier

class EndpointType(val queryTag: String, private val localizedMessage: Supplier<String>) {
  fun getLocalizedMessage(): String = localizedMessage.get()

  override fun toString(): String = queryTag
}
