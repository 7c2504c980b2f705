/*
 * Subscribes to the protocol's project-readiness map until this project is reported ready, then
 * completes the service's endpointConnected signal. Afterwards it may flip the listener's state
 * flag.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.getSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.getProtocol

internal class ProjectReadyWatcher(private val project: Project, private val service: BackendPerClientSettingsStorageService) {
  operator fun invoke() {
    // Read before subscribing, so the flip at the end negates the value at entry.
    val useLanguageAndFormatLocalizationSetting = BackendLanguageAndRegionSettingsListener.getStateFlag()
    val rdProjectId = getRdProjectId(project)
    // adviseUntil drops the handler once it returns true, or when serviceLifetime ends.
    getSettingsModel(getProtocol(service.appSession)).projectIsReady.adviseUntil(service.serviceLifetime) { event ->
      val stateFlag = BackendLanguageAndRegionSettingsListener.getStateFlag()
      val isProjectReady = event.newValueOpt == true
      // with the state flag set, only readiness is checked
      if (stateFlag) return@adviseUntil isProjectReady
      // Other project ids or non-true values keep the subscription waiting.
      if (!isProjectReady || rdProjectId != event.key) return@adviseUntil false
      service.endpointConnected.complete(Unit)
      return@adviseUntil true
    }
    if (!ActionTimestamp.checkFlag()) return
    // Entry value true gives false, and false gives true.
    BackendLanguageAndRegionSettingsListener.setStateFlag(!useLanguageAndFormatLocalizationSetting)
  }
}
