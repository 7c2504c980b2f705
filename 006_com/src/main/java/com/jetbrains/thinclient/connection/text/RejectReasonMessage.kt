package com.jetbrains.thinclient.connection.text

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionRejectReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What a guest is told when the host turned its connection away for [reason]. */
class RejectReasonMessage(private val reason: ConnectionRejectReason) {
  fun text(): String = PlatformFrontendSplitBundle.message(
    when (reason) {
      ConnectionRejectReason.UserDeclined -> "connection.rejected.user.declined"
      ConnectionRejectReason.GuestLimitReached -> "connection.rejected.guest.limit.reached"
      ConnectionRejectReason.OtherControllerLaunched -> "connection.rejected.other.controller.launched"
    }
  )
}
