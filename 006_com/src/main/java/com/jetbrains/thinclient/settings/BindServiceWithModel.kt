/*
 * Binds the component manager's frontend settings storage service to the session protocol's
 * settings model, and undoes the binding when the given lifetime terminates.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.protocol

private suspend fun bindServiceWithModel(lifetime: Lifetime, componentManager: ComponentManager, session: ClientAppSession) {
  // A lifetime that has already ended makes no binding at all.
  if (lifetime.isNotAlive) return
  val service = componentManager.service<FrontendSettingsStorageService>()
  service.bindWithModel(session.protocol.settingsModel)
  lifetime.onTermination {
    service.unbindFromModel()
  }
}
