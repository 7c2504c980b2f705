package com.jetbrains.rd.platform.codeWithMe.format

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.channel.TimedFrameSink
import com.jetbrains.rd.platform.codeWithMe.client.transport.session.ClientSession
import com.jetbrains.rd.platform.codeWithMe.property.ConnectionStateDisconnected
import com.jetbrains.rd.platform.codeWithMe.property.SessionMode
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/**
 * Loggers of this package use WireEntryRegistry's category.
 */
internal fun logger(): Logger = Logger.getInstance(WireEntryRegistry::class.java)

/** One client's wire in a [WireEntryRegistry]: the client, its session bridge, and when it was last seen (millis). */
class WireEntry(val session: WireClient, val lifetimeSession: WireLifetimeSession) {
  // Volatile, so a time written on one thread is seen on the others. It is null until the wire is
  // first seen.
  @Volatile
  var lastSeen: Long? = null

  // Shows the session id, not the client's name.
  override fun toString(): String = "WireEntry(${session.session.id}, lastSeen=$lastSeen)"
}

/** The client behind a wire; disconnecting it ends its lifetime. */
class WireClient(val session: WireSessionInfo, val lifetime: LifetimeDefinition) {
  /** Ends the client's wire; [removed] is the registry's entry for it, if it had one. */
  fun disconnect(removed: WireEntry?) {
    // Ending the lifetime ends everything bound to it. The entry passed in plays no part.
    lifetime.terminate()
  }
}

/** Who the wire serves, and how many bytes wait to be sent on it ([weight]). */
class WireSessionInfo(
  val id: String,
  val clientId: ClientId,
  val name: String,
  val clientSession: ClientSession?,
  private val pendingBytes: () -> Long,
) {
  /**
   * Asked anew at each read, so it reflects the bytes waiting now.
   */
  val weight: Long get() = pendingBytes()
}

class WireLifetimeSession(val bridge: WireBridge)

/** The state of a wire's session and its connection, with the connection's delay emulator. */
class WireBridge(private val connection: WireConnection?) {
  /**
   * Starts in the not-yet-established state.
   */
  private val sessionMode: IProperty<SessionMode> = Property(ConnectionStateDisconnected)

  /**
   * False until a connection is made.
   */
  val connected: IProperty<Boolean> = Property(false)

  fun getSessionMode(): IProperty<SessionMode> = sessionMode

  fun getConnection(): WireConnection? = connection
}

/** A wire's connection, whose frames pass through a sink that can delay them (to emulate a slow network). */
class WireConnection(private val delayEmulator: TimedFrameSink) {
  fun getDelayEmulator(): TimedFrameSink = delayEmulator
}
