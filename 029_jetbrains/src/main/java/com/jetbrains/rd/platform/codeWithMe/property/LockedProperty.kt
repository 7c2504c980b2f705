package com.jetbrains.rd.platform.codeWithMe.property

import com.jetbrains.rd.util.reactive.Property

/** A connection's state, changed under a lock; it starts not yet established. */
class LockedProperty : Property<SessionMode>(ConnectionStateDisconnected) {
  @Synchronized
  override fun set(newValue: SessionMode) = super.set(newValue)

  companion object {
    /** Whether the connection is established and not closed. */
    fun isConnected(property: LockedProperty): Boolean = property.value == NoSessionState
  }
}
