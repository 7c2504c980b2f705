// Stand-in for the frontend client library's session listener: an application session was set up.
package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

interface ClientSessionListener {
  fun appSessionInitialized(appLifetime: Lifetime, session: ClientAppSession) {}

  /** A project session of the client was set up; it lives while [lifetime] does. */
  fun projectSessionInitialized(lifetime: Lifetime, session: com.intellij.openapi.client.ClientProjectSession) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ClientSessionListener> = Topic.create("client session listener", ClientSessionListener::class.java)
  }
}
