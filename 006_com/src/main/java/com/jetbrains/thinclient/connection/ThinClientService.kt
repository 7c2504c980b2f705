/*
 * Application-level service that builds its session manager once, bound to the service's own
 * lifetime.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.C.Z.C.Z
import com.jetbrains.rd.platform.util.idea.LifetimedService

@Service(Service.Level.APP)
class ThinClientService : LifetimedService() {
  /**
   * Shares serviceLifetime, so it ends when this service is disposed.
   */
  val sessionManager = Z(serviceLifetime, true, false)

  companion object {
    // Lets Java callers write ThinClientService.getInstance() directly.
    @JvmStatic
    fun getInstance(): ThinClientService = service()
  }
}
