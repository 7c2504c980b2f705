/*
 * Forwards each setting change collected from a flow to the service's model, suspending until both
 * the model and the endpoint connection are available.
 */
package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.diagnostic.getOrLogException
import kotlinx.coroutines.flow.FlowCollector

private class SettingsFlowCollector(private val service: RdSettingsStorageService) : FlowCollector<RdSettingsStorageService.SettingChange<*>> {

  override suspend fun emit(value: RdSettingsStorageService.SettingChange<*>) {
    val model = service.model.get().await()
    service.endpointConnected.await()
    // Send errors are logged, not rethrown, so collection goes on.
    runCatching {
      service.sendToModel(model, value)
    }.getOrLogException(logger)
  }
}
