package com.jetbrains.rd.platform.codeWithMe.connection

/** The outcomes of a connection handshake that a client is told. */
enum class ConnectionStatus {
  /**
   * Renaming a value changes its name(), and with it anything that stores or sends the status by
   * name.
   */
  ACCEPTED, USER_DECLINED, DECLINED, GUEST_LIMIT_REACHED, JOIN_PIN, SESSION_TOKEN, PASSWORD_REQUIRED, INTERNAL_ERROR,
  WIRE_EXIST, CURRENT_CONFIRMED_FRAME_ACK, TRANSPORT_ACCEPTANCE, TRANSPORT_INDEX, FORCE_TERMINATE_WIRE
}

/** Something that identifies a host by a fingerprint. */
interface FingerprintSource {
  fun fingerprintValue(): String
}
