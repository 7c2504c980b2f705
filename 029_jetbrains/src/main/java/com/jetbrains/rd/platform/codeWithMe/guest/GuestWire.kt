package com.jetbrains.rd.platform.codeWithMe.guest

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Where a guest's connection stands. */
sealed class ConnectionStatus
/**
 * Every wire starts in PendingStatus (see GuestWire.status).
 */
object PendingStatus : ConnectionStatus()
object ActiveStatus : ConnectionStatus()
object ClosedStatus : ConnectionStatus()

/** The host's answer to a guest that asks to join. */
enum class ConnectionResult { ACCEPTED, PASSWORD_REQUIRED, GUEST_LIMIT_REACHED, USER_DECLINED, DECLINED }

/** What a guest proved when it connected. */
class GuestCredentials(val isAuthenticated: Boolean)

class GuestHandshake(val credentials: GuestCredentials?)

/** One connection (wire) of a guest: its name, its handshake once done, and its status as it changes. */
class GuestWire(val name: String, val handshake: GuestHandshake? = null) {
  /**
   * As a getter it reads [status] when called. A stored initializer here would run before [status]
   * is set, and would hold null.
   */
  val statusFlow: IPropertyView<ConnectionStatus> get() = status
  val status: Property<ConnectionStatus> = Property(PendingStatus)
}
