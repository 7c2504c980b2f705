// The thin client's session wire keeps the short obfuscated names that its callers use; each is written plainly
// from its use.
package com.jetbrains.rd.platform.codeWithMe.C

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.platform.codeWithMe.guest.ConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.session.transport.negotiation.TransportChannel
import com.jetbrains.rd.platform.codeWithMe.ui.MeteredWire
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler

/** The states of a client's session wire: undecided [u], connected [d], closed [r], rejected [k], failed [I]. */
sealed class a

/**
 * These states are singletons, so they compare by identity, and the wire tests them with !=
 * directly.
 */
object u : a() {
  override fun toString(): String = "Undecided"
}

object d : a() {
  override fun toString(): String = "Connected"
}

object r : a() {
  override fun toString(): String = "Closed"
}

/** The host rejected the session, saying why. */
class k(private val reason: String) : a() {
  /**
   * Kept apart from toString so callers get the bare reason without the "Rejected" prefix.
   */
  fun C(): String = reason
  override fun toString(): String = "Rejected: $reason"
}

/** The session failed with [error]. */
class I(private val error: Throwable) : a() {
  fun C(): Throwable = error
  /**
   * Relies on the error's own toString for the text after the prefix.
   */
  override fun toString(): String = "Failed: $error"
}

/** A session wire to the host: the transport a client's protocol runs over. */
interface c : IWire, MeteredWire {
  val connectSocketId: String
  val clientId: ClientId
  val name: String

  /** Where the protocol's work is queued. */
  val scheduler: IScheduler

  /** The state of the transport under the wire. */
  val status: IPropertyView<ConnectionStatus>

  /** What the host told about its session when the wire connected, and the host's certificate. */
  val hostInfo: IPropertyView<HostSessionInfo?>

  /** Carries the wire over [channel] from now on. */
  fun attach(channel: TransportChannel)

  /** The wire is ready: the protocol starts. */
  fun Z()

  fun markConnected()
}

/** The host's session flags and certificate. */
class HostSessionInfo(private val flags: Int, val certificate: java.security.cert.Certificate?) {
  /** Whether the host set the flag [bit]. */
  fun C(bit: Int): Boolean = flags and (1 shl bit) != 0
}
