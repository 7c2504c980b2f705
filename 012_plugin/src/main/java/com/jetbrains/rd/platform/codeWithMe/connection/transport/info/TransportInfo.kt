package com.jetbrains.rd.platform.codeWithMe.connection.transport.info

import com.jetbrains.codeWithMe.connection.TransportType

/** Which transport a wire runs over, and the anonymized install id of the client at its other end. */
class TransportInfo(private val transportType: TransportType, val anonymizedInstallId: String) {
  /**
   * Set once at construction; a wire's transport type never changes.
   */
  fun transportType(): TransportType = transportType
}
