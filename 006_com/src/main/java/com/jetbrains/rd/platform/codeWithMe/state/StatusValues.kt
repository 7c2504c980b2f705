package com.jetbrains.rd.platform.codeWithMe.state

import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.guest.PendingStatus

/** The status values a connection's watchers compare with: [NONE] is the status before anything happened. */
object StatusValues {
  /**
   * Watchers compare with this, so it must stay the same PendingStatus object.
   */
  val NONE: ConnectionStatus = PendingStatus
}
