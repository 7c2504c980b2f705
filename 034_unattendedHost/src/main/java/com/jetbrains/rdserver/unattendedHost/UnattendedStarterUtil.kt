package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.session.Indexed

/**
 * What the unattended host's starter does before and after the IDE starts. Its own command-line arguments are
 * `--port=SPEC` (see [Indexed.parse]; the default port otherwise), `--auto-accept` (let clients in without asking) and
 * `--session-id=ID` (the id the launcher gave this host); the starter it delegates to never sees them.
 */
object UnattendedStarterUtil {
  private const val PORT = "--port="
  private const val AUTO_ACCEPT = "--auto-accept"
  private const val SESSION_ID = "--session-id="
  private val LOG = Logger.getInstance(UnattendedStarterUtil::class.java)

  /** The arguments without the unattended host's own. */
  fun stripRemoteDevArguments(args: List<String>): List<String> =
    args.filterNot { it.startsWith(PORT) || it == AUTO_ACCEPT || it.startsWith(SESSION_ID) }

  /** Before the application loads: the unattended host has no screen of its own. */
  fun premain() {
    // Must be set before any AWT class loads.
    System.setProperty("java.awt.headless", "true")
  }

  /**
   * Starts the unattended mode: takes remote control on the controller's protocol, then listens for clients at the port
   * the arguments name (or [defaultPort]).
   */
  fun start(defaultPort: PortSpec, args: List<String>) {
    val spec = args.firstOrNull { it.startsWith(PORT) }?.removePrefix(PORT)
    // A malformed spec fails the start instead of falling back to the default.
    val port = if (spec == null) defaultPort else Indexed.parse(spec) ?: throw IllegalArgumentException("not a port spec: $spec")
    // The first occurrence wins, as for the port.
    val sessionId = args.firstOrNull { it.startsWith(SESSION_ID) }?.removePrefix(SESSION_ID)
    val manager = UnattendedHostManager.getInstance()
    // The control model is created before listening, so it exists before any client can connect.
    UnattendedHostRemoteControlHandler(manager.serviceLifetime).createControlModelOnProtocol(getProtocol(application.getControllerSession()))
    val (address, boundPort) = manager.initUnattendedMode(port, AUTO_ACCEPT in args, sessionId)
    // boundPort is the port actually bound, which an Offset spec may move above its start.
    LOG.info("the unattended host listens at ${address.hostAddress}:$boundPort")
  }
}
