package com.jetbrains.thinclient.connection.client.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.session.status.SessionStatusService

/** The client's application services. */
@Service(Service.Level.APP)
class ClientServices {
  /**
   * Returns the platform's session status service on every call; nothing is cached in this class.
   */
  fun sessionStatusService(): SessionStatusService = SessionStatusService.getInstance()

  companion object {
    // One instance per application, which the platform's service container creates on first
    // request.
    fun getInstance(): ClientServices = application.service()
  }
}
