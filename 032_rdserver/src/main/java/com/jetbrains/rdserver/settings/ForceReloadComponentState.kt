/*
 * Holds a component reload request as a callable object that passes its stored arguments to the
 * per-client storage service.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

internal class ForceReloadComponentState(private val service: BackendPerClientSettingsStorageService, private val componentName: String, private val effectiveKeys: List<String>, private val reloadReason: RdSettingsStorageService.ReloadReason) {
  suspend operator fun invoke() {
    // nothing is reloaded while the state flag is set
    if (BackendLanguageAndRegionSettingsListener.getStateFlag()) return
    // Arguments are passed through unchanged.
    service.forceReloadComponentState(componentName, effectiveKeys, reloadReason)
  }
}
