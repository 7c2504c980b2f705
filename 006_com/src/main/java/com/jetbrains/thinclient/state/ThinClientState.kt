package com.jetbrains.thinclient.state

/** The client's state: whether the host restricted its collaboration actions (the host's flag, unset here). */
class ThinClientState private constructor() {
  /**
   * Volatile, so a value set on one thread is seen by readers on others; false until set.
   */
  @Volatile
  private var cwmActionsRestricted = false

  fun isCwmActionsRestricted(): Boolean = cwmActionsRestricted

  fun setCwmActionsRestricted(restricted: Boolean) {
    cwmActionsRestricted = restricted
  }

  companion object {
    val instance: ThinClientState = ThinClientState()
  }
}
