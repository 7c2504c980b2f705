/*
 * Sets the model's transport speed text from the statistics of the wires currently registered with
 * the registry service, as a suspend function object that takes a coroutine scope.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsPresentationUtil
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import kotlinx.coroutines.CoroutineScope

internal class ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(
  private val model: ConnectionConfigInternalWidgetModel
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope argument goes unused, and each call does exactly one update.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    model.transportSpeedStateProperty.set(WireStatsPresentationUtil.getWireStatsPresentableText(WireStatsRegistryService.getInstance().registeredWires))
  }
}
