// The thin client's session wire keeps the short obfuscated names that its callers use; each is written plainly
// from its use.
package com.jetbrains.rd.platform.codeWithMe.C.Z

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.C.C.R.K
import com.jetbrains.rd.platform.codeWithMe.C.HostSessionInfo
import com.jetbrains.rd.platform.codeWithMe.C.a
import com.jetbrains.rd.platform.codeWithMe.C.l
import com.jetbrains.rd.platform.codeWithMe.C.r
import com.jetbrains.rd.platform.codeWithMe.C.u
import com.jetbrains.rd.platform.codeWithMe.guest.ActiveStatus
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.guest.PendingStatus
import com.jetbrains.rd.platform.codeWithMe.session.transport.negotiation.TransportChannel
import com.jetbrains.rd.platform.codeWithMe.session.transport.traffic.TrafficMeter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

/**
 * A client's session wire over [transport]. It is undecided until the host answers the handshake; the host's pins go
 * to [onPin], a password request to [authHandler], and [tokens] gives the session token the host asks for.
 */
class Z(
  private val lifetime: Lifetime,
  override val scheduler: IScheduler,
  override val connectSocketId: String,
  override val clientId: ClientId,
  private val transport: K,
  private val isServer: Boolean,
  private val resumeToken: String?,
  private val onPin: (ClientId, String, ByteArray) -> Unit,
  private val authHandler: ThinClientPasswordAuthHandler,
  private val tokens: l,
) : com.jetbrains.rd.platform.codeWithMe.C.c {
  /**
   * Starts undecided. In this class only termination moves it, and then to closed.
   */
  private val state = Property<a>(u)
  private var channel: TransportChannel? = null

  override val name: String get() = transport.name
  override val trafficMeter: TrafficMeter = TrafficMeter()
  override val connected: Property<Boolean> = Property(false)
  override val status: Property<ConnectionStatus> = Property(PendingStatus)
  override val hostInfo: Property<HostSessionInfo?> = Property(null)

  init {
    // On termination the wire reports disconnected first, then closed, and closes the transport
    // last, so listeners see the wire go down before the socket does.
    lifetime.onTermination {
      connected.set(false)
      // Guarded so the state moves to closed only once.
      if (state.value != r) state.set(r)
      transport.C().R()
    }
  }

  /** The state of the session. */
  fun C(): IPropertyView<a> = state

  override fun attach(channel: TransportChannel) {
    this.channel = channel
    // Attaching marks the status active at once, whether or not any data has passed.
    status.set(ActiveStatus)
  }

  override fun Z() {
    // Reports connected only if the transport is still open when the protocol starts.
    connected.set(transport.C().isOpen)
  }

  /** Closes the transport, as a network failure would. */
  fun dropTransport() = transport.C().R()

  override fun markConnected() {
    // Unlike Z(), this sets connected without looking at the transport.
    connected.set(true)
  }
}
