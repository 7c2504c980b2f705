package com.jetbrains.rdserver.auth

import com.jetbrains.codeWithMe.session.ConnectionToken
import com.jetbrains.rdserver.connect.ConnectionGate
import com.jetbrains.rdserver.connect.ConnectionState
import java.util.concurrent.CompletableFuture

/** Who asks to join which project. */
class ConnectionSettings(val clientName: String, val projectId: String)

/**
 * Decides whether a guest may join: a guest with the token of an invitation gets in; otherwise a guest is asked for the
 * password when one is set, turned away when the guest limit is reached, or let in when [askUser] says so.
 */
class NewSharedAuthenticator(
  private val invitations: Set<String>,
  private val passwordRequired: Boolean,
  private val guestLimit: Int,
  private val askUser: (clientName: String, request: ConnectionSettings) -> Boolean,
) {
  /**
   * Names of the guests accepted and not yet gone. A name accepted twice counts once, and only
   * accepted guests count toward guestLimit.
   */
  private val joined = LinkedHashSet<String>()

  fun askForConfirmationIfNeeded(clientName: String, request: ConnectionSettings, token: ConnectionToken?,
                                 state: CompletableFuture<ConnectionState>) {
    // The checks run in order, so an invited token gets in even at the limit. A required password
    // answers before askUser is asked. askUser runs under the lock, so other requests wait while
    // it decides.
    val decision = synchronized(joined) {
      when {
        token != null && token.value in invitations -> ConnectionState.Accepted
        joined.size >= guestLimit -> ConnectionState.GuestLimitReached
        passwordRequired -> ConnectionState.AuthenticationRequired
        askUser(clientName, request) -> ConnectionState.Accepted
        else -> ConnectionState.Declined
      }.also { if (it == ConnectionState.Accepted) joined += clientName }
    }
    // The future is completed outside the lock.
    state.complete(decision)
  }

  /** The guest of the gate is gone: its place is free again. */
  fun onGateTerminated(gate: ConnectionGate) {
    // Frees the place by client name, so the gate's name must match the one accepted.
    synchronized(joined) { joined -= gate.clientName }
  }
}
