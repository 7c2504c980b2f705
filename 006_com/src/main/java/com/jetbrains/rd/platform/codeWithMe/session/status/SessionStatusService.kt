package com.jetbrains.rd.platform.codeWithMe.session.status

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application

/** Whether the client has an active session. */
@Service(Service.Level.APP)
class SessionStatusService {
  /**
   * Volatile, so [requestStatus] sees the last [setActive] from any thread without a lock.
   */
  @Volatile
  private var active = false

  fun setActive(active: Boolean) {
    this.active = active
  }

  /** The status, as the logs show it. */
  fun requestStatus(): String = if (active) "active" else "inactive"

  companion object {
    fun getInstance(): SessionStatusService = application.service()
  }
}
