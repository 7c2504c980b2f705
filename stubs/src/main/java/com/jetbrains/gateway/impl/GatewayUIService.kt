// Stand-in for the remote-development launcher's GatewayUIService: the welcome screen's last connector and its signals.
package com.jetbrains.gateway.impl

import com.jetbrains.rd.util.reactive.Signal

class GatewayUIService {
  val connected: Signal<Unit> = Signal()
  val resetSignal: Signal<Unit> = Signal()

  var lastConnectorId: String? = null
    private set
  private var rememberLastConnector = false

  fun setLastConnectorId(id: String, remember: Boolean) {
    lastConnectorId = id
    rememberLastConnector = remember
  }

  /** Goes back to the welcome screen's start page. */
  fun reset() {
    resetSignal.fire(Unit)
  }

  companion object {
    private val instance = GatewayUIService()

    @JvmStatic
    fun getServiceInstance(): GatewayUIService = instance

    @get:JvmName("serviceInstance")
    val serviceInstance: GatewayUIService get() = instance
  }
}
