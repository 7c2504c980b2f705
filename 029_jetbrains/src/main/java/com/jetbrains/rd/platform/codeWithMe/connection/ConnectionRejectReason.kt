package com.jetbrains.rd.platform.codeWithMe.connection

/** Why the host turned a guest's connection away. */
enum class ConnectionRejectReason {
  /**
   * Each reason has a ConnectionStatus of the same meaning, except OtherControllerLaunched.
   */
  UserDeclined, GuestLimitReached, OtherControllerLaunched
}
