package com.jetbrains.thinclient.connection

/** How a guest's connection ended, as the client shows it: [exitCode] is the code the client exits with. */
enum class ConnectionCode(val exitCode: Int) {
  NONE(0),
  CONNECTION_SUCCESS(1),
  WRONG_PROTOCOL_CWM(2),
  INTERNET_PROBLEMS(3),
  GUEST_LIMIT_REACHED(4),
  SESSION_NOT_FOUND(5),
  NO_RETRIES_LEFT(6),
  SESSION_ID_NOT_FOUND(7),
  CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9),
  KICKED_BY_HOST(10),
  SESSION_ENDED_BY_HOST(11),
  CWM_HOST_EXITING(12),
  CWM_HOST_ERROR(13),
  CWM_ERROR(14),
  OTHER_CONTROLLER_LAUNCHED(15),
}
