package com.jetbrains.thinclient.flags

/** Guard flags of the client that nothing sets. */
object ThinClientFlags {
  val printerFlag: Flag = Flag()

  class Flag {
    // Always false: nothing in this object turns the flag on.
    fun isActive(): Boolean = false
  }
}
