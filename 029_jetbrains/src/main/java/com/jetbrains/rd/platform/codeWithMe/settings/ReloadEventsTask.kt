/*
 * Forces a reload of each merged event's component state on the storage service, one after another
 * in list order.
 */
package com.jetbrains.rd.platform.codeWithMe.settings

import com.intellij.openapi.diagnostic.getOrLogException
import kotlinx.coroutines.CoroutineScope

internal class ReloadEventsTask(
  private val mergedEvents: List<RdSettingsStorageService.ReloadEvent>,
  private val service: RdSettingsStorageService,
) {

  suspend operator fun invoke(scope: CoroutineScope) {
    for (mergedEvent in mergedEvents) {
      // A failing reload is only logged, so the later events still run.
      runCatching {
        service.forceReloadComponentState(mergedEvent.componentName, mergedEvent.effectiveKeys, mergedEvent.reloadReason)
      }.getOrLogException(logger)
    }
  }
}
