package com.jetbrains.rd.platform.codeWithMe.network.turn.data

/** A guard token of the TURN data: a flag that nothing sets. */
object ChannelInfo {
  /**
   * Always false, so code guarded by this flag never runs.
   */
  fun isFlagSet(): Boolean = false
}
