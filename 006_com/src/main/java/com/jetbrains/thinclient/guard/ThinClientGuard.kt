package com.jetbrains.thinclient.guard

/** A guard flag of the client that nothing sets. */
class ThinClientGuard private constructor() {
  /**
   * Always false: nothing in this class turns it on.
   */
  fun isActive(): Boolean = false

  companion object {
    val instance: ThinClientGuard = ThinClientGuard()
  }
}
