/*
 * Turns a termination reason source into a message and an error report. The message prefers the
 * source's own text and falls back to a bundle string when that text is null. After termination,
 * the reason is mapped to a ConnectionErrorCode that is reported to ClientSession3.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.rd.platform.codeWithMe.Z.Z.E
import com.jetbrains.rd.platform.codeWithMe.Z.o
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionErrorCode
import com.jetbrains.thinclient.connection.client.session.ClientSession3

internal class ReasonedTerminationAction(private val messageSource: o) : TerminationAction {

  override val message: String
    get() = messageSource.Z() ?: PlatformFrontendSplitBundle.message(messageKey)

  /**
   * Because this when is the function's value and has no else, it must cover every
   * GuestTerminationReason, so a new reason needs a branch here.
   */
  override suspend fun runAfterTermination() = when (messageSource.C()) {
    GuestTerminationReason.FREE_SESSION_LIMIT_EXPIRED -> {
      ClientSession3.reportError(E(ConnectionErrorCode.FREE_SESSION_ENDED.code))
    }
    GuestTerminationReason.REMOVED_FROM_SESSION -> {
      ClientSession3.reportError(E(ConnectionErrorCode.KICKED_BY_HOST.code))
    }
    GuestTerminationReason.HOST_TERMINATED -> {
      ClientSession3.reportError(E(ConnectionErrorCode.HOST_SESSION_ENDED.code, message))
    }
    GuestTerminationReason.HOST_EXITED_CPP -> {
      ClientSession3.reportError(E(ConnectionErrorCode.HOST_EXIT.code, message))
    }
    // Unsupported free sessions and a protocol mismatch both fall into the generic
    // unexpected-error code and carry the message along.
    GuestTerminationReason.FREE_SESSIONS_NOT_SUPPORTED,
    GuestTerminationReason.PROTOCOL_MISMATCH -> {
      ClientSession3.reportError(E(ConnectionErrorCode.UNEXPECTED_ERROR.code, message))
    }
  }

  companion object {
    private val messageKey = ""
  }
}
