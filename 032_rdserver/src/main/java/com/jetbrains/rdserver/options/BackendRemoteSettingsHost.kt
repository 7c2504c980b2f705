package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.RemoteSettingsModel
import com.jetbrains.rd.ide.model.RemoteSettingsSession
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/** The settings dialog that a client shows for the host: one session of it at a time, under the client's key. */
@Service
class BackendRemoteSettingsHost(session: ClientAppSession) : LifetimedService() {
  val model = RemoteSettingsModel()
  /**
   * The client id's value is the key, so each client has its own.
   */
  val key: String = session.clientId.value
  private val sessionIds = AtomicInteger()

  init {
    // The binding closure runs for as long as the service lives.
    serviceLifetime.launch { BackendRemoteSettingsHostBindClosure1x1(this@BackendRemoteSettingsHost).invoke(this) }
  }

  /**
   * Session ids start at 1 and increase with each new session.
   */
  fun createNewSession(): RemoteSettingsSession = RemoteSettingsSession(sessionIds.incrementAndGet())

  companion object {
    /** Set on the root pane of a window that hosts remote settings, which is treated like a modal one. */
    const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.window"
  }
}
