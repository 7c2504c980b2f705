package com.jetbrains.thinclient.mode

import com.jetbrains.thinclient.frontendAppSessionOrNull

/** How this process runs: [current] is active while the thin client has its session with the host. */
class ThinClientMode private constructor() {
  /**
   * Computed on every read, so it follows the session's start and end.
   */
  val isActive: Boolean get() = frontendAppSessionOrNull != null

  companion object {
    val current: ThinClientMode = ThinClientMode()
  }
}
