package com.jetbrains.rd.platform.codeWithMe.coroutines

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope

/** The client's coroutine scope, which lives as long as the application. */
@Service(Service.Level.APP)
class ClientScopeHolder(val scope: CoroutineScope) {
  companion object {
    /**
     * An application-level service: the platform creates one instance and passes in the scope it
     * owns.
     */
    fun getInstance(): ClientScopeHolder = application.service()
  }
}
