package com.jetbrains.rd.platform.codeWithMe.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/** A connection's state, changed under a lock; it starts not yet established. */
class LockedProperty : Property<SessionMode>(ConnectionStateDisconnected) {
  /**
   * Synchronized, so concurrent sets happen one at a time.
   */
  @Synchronized
  override fun set(newValue: SessionMode) = super.set(newValue)

  /** The state now and at each change, as a flow. */
  fun asFlow(): Flow<SessionMode> = callbackFlow {
    // Each collector gets its own lifetime, and so its own subscription.
    val definition = LifetimeDefinition()
    // The buffer below is unlimited, so trySend never fails and no change is dropped.
    advise(definition) { trySend(it) }
    // Unsubscribes when the collector stops.
    awaitClose { definition.terminate() }
  }.buffer(Channel.UNLIMITED)

  companion object {
    /** Whether the connection is established and not closed. */
    fun isConnected(property: LockedProperty): Boolean = property.value == NoSessionState
  }
}
