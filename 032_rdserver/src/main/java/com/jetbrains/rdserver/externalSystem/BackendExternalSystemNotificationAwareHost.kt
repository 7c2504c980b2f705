package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Tells a client whether the project's build model needs reloading (the reload notification shows). */
@Service(Service.Level.PROJECT)
class BackendExternalSystemNotificationAwareHost(private val session: ClientProjectSession) {
  /**
   * Starts false, so no reload notification shows until sendChange says otherwise.
   */
  val notificationVisible: IProperty<Boolean> = Property(false)

  suspend fun sendChange(isVisible: Boolean) {
    // The value is set on the caller's thread; nothing here suspends.
    notificationVisible.set(isVisible)
  }
}
