package com.intellij.microservices.ui.flat

import com.intellij.openapi.components.Service
import com.intellij.platform.util.coroutines.childScope
import kotlinx.coroutines.CoroutineScope

/**
 * The project's scope for the work of the Endpoints view and its side panels; the host cancels it when the
 * project closes, and the views and panels work in child scopes of it.
 */
@Service(Service.Level.PROJECT)
internal class EndpointsService(private val coroutineScope: CoroutineScope) {
  /**
   * Cancelling a child scope stops only that view's or panel's work. Closing the project cancels
   * them all.
   */
  fun childScope(name: String): CoroutineScope = coroutineScope.childScope(name)
}
