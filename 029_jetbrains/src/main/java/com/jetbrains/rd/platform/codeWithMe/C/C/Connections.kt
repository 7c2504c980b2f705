// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C.C

import com.jetbrains.rd.platform.codeWithMe.C.C.m.C
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.nio.channels.SocketChannel

/** The transport of a direct TCP connection: the socket, closed when the connection's lifetime ends. */
class k(lifetime: Lifetime, val connectionId: String, val channel: SocketChannel) : AutoCloseable {
  /**
   * Registered at construction, so ending the lifetime closes the socket. A second close of a
   * SocketChannel has no effect, so a direct close() as well does no harm.
   */
  init {
    lifetime.onTermination { close() }
  }

  override fun close() {
    channel.close()
  }
}

/** A connection's wire: the transport that carries it, while it is open. */
class WireInfo<T : AutoCloseable>(transport: T) {
  /**
   * Starts out holding the transport; callers get a read-only view of the property.
   */
  val handle: IPropertyView<WireHandle<T>?> = Property(WireHandle(transport))
}

class WireHandle<T : AutoCloseable>(val handle: T)

/** A client connection over a transport of type [T]. */
abstract class x<T : AutoCloseable>(val connectionLifetime: LifetimeDefinition, val connectionId: String, val transport: T) {
  val info: WireInfo<T> = WireInfo(transport)

  /** Ends the connection and closes its transport. */
  fun terminate() {
    // Ending the lifetime runs its termination actions; in f those close the transport.
    connectionLifetime.terminate()
  }
}

/** The host's side of a client connection, with the settings it decides by. */
class f<T : AutoCloseable>(
  val lifetime: Lifetime,
  definition: LifetimeDefinition,
  connectionId: String,
  val settings: C<*>,
  val isServer: Boolean,
  transport: T,
) : x<T>(definition, connectionId, transport) {
  init {
    // Closes the transport when definition ends, so terminate() releases it.
    definition.onTermination { transport.close() }
  }
}
