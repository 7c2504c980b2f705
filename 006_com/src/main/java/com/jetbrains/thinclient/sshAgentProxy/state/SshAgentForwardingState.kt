package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the user answered in the forwarding dialog. */
class AuthDialogState(
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
  var connectionParams: ConnectionParams = ConnectionParams(),
)

/** The user's SSH agent forwarding settings: off until the user turns forwarding on. */
class SshAgentForwardingSettings private constructor() {
  /**
   * Volatile fields, so a change made on one thread is seen on others.
   */
  @Volatile
  var forwardingEnabled: Boolean = false

  /** The forwarding that the user allowed for the whole session, if any. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /**
   * Only the session-wide choice is returned here.
   */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  companion object {
    val instance: SshAgentForwardingSettings = SshAgentForwardingSettings()
  }
}
