package com.jetbrains.thinclient.config

import com.jetbrains.thinclient.mode.ThinClientMode

/** The client's configuration: [isEnabled] while the client runs a session with the host. */
class ThinClientConfig private constructor() {
  /**
   * Read on every call, so the answer follows changes of the current mode.
   */
  fun isEnabled(): Boolean = ThinClientMode.current.isActive

  companion object {
    val instance: ThinClientConfig = ThinClientConfig()
  }
}
