package com.jetbrains.rd.platform.codeWithMe.property.protocol.channel

import com.jetbrains.rd.platform.codeWithMe.session.socketConnectionLog

/**
 * The callback logs a warning and does not rethrow, so the loop goes on.
 */
object FrameDecoder {
  /** What a reconnect loop does with a failed attempt: it logs the failure, and the loop tries again. */
  val callback: (Throwable) -> Unit = { socketConnectionLog.warn(it) }
}
