/*
 * Builds a table from each ConnectionType ordinal to a fixed kind number from 1 to 4, and any type
 * not listed reads as 0.
 */
package com.intellij.cwm.frontend.coroutine

import com.jetbrains.codeWithMe.connection.ConnectionType

object ConnectionKindMapping {
  // Entries missing from the enum at runtime are skipped.
  @JvmField
  val connectionKindOrdinals: IntArray = IntArray(ConnectionType.values().size).apply {
    try {
      this[ConnectionType.Peer2PeerQuic.ordinal] = 1
    } catch (e: NoSuchFieldError) {
    }
    try {
      this[ConnectionType.TurnRelayQuic.ordinal] = 2
    } catch (e: NoSuchFieldError) {
    }
    try {
      this[ConnectionType.WsRelay.ordinal] = 3
    } catch (e: NoSuchFieldError) {
    }
    try {
      this[ConnectionType.DirectTcp.ordinal] = 4
    } catch (e: NoSuchFieldError) {
    }
  }
}
