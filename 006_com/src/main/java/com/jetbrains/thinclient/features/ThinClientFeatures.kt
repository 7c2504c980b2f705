package com.jetbrains.thinclient.features

import com.intellij.openapi.util.registry.Registry

/** The client's features: [isLuxEnabled] is whether host windows are drawn on the client (a registry key). */
class ThinClientFeatures private constructor() {
  /**
   * The registry is read on every call, so a change applies at the next check; off by default.
   */
  fun isLuxEnabled(): Boolean = Registry.`is`("rdct.lux.enabled", false)

  companion object {
    val instance: ThinClientFeatures = ThinClientFeatures()
  }
}
