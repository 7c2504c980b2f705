package com.jetbrains.thinclient.connection

/** Why a thin client's connection ended; [code] is the number the client reports. */
enum class ConnectionErrorCode(val code: Int) {
  CLIENT_DISCONNECTED(1),
  FREE_SESSION_ENDED(2),
  KICKED_BY_HOST(3),
  HOST_SESSION_ENDED(4),
  HOST_EXIT(5),
  UNEXPECTED_ERROR(6),
  SESSION_NOT_FOUND(7),
  NO_RETRIES_LEFT(8),
  CLIENT_ERROR(9),
}
