package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

/** Which side listens: DIRECT ports listen on the client and reach the host, REVERSED ones the other way round. */
enum class PortDirectionType { DIRECT, REVERSED }

enum class PortType { TCP }

/** How a port is forwarded: a TCP forwarding for all clients or for one client (either way), or an exposed URL. */
interface PortConfiguration {
  interface UrlExposure : PortConfiguration { val exposedUrl: String }

  interface TcpForwarding : PortConfiguration { val type: PortType }

  interface GlobalTcpForwarding : TcpForwarding

  interface PerClientTcpForwarding : TcpForwarding { val attributes: ServerSocketPortAttributes }

  interface PerClientTcpReversedForwarding : TcpForwarding { val attributes: ServerSocketPortAttributes }
}

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.GlobalTcpForwarding
/**
 * Direct means PerClientTcpForwarding; reversed is a separate interface. A class implementing both
 * would pass both checks.
 */
fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = this is PortConfiguration.PerClientTcpForwarding
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = this is PortConfiguration.PerClientTcpReversedForwarding
fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure

/**
 * Without JvmName, each of these would compile to the same JVM signature as its extension above,
 * e.g. isGlobalForwardedPort(PortConfiguration), and the two would clash.
 */
@JvmName("isGlobalForwarding")
fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration.isGlobalForwardedPort()
@JvmName("isPerClientReversedForwarding")
fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort()
@JvmName("isExposure")
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration.isExposedPort()

/** What the user sees of a port. */
interface PortPresentation {
  var name: String?
  var description: String?
  var icon: Icon?
  var tooltip: String?
}

/** A port forwarded between the host ([targetPortNumber]) and a client ([counterpartPortNumber], once known). */
interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val labels: Set<String>
  val presentation: PortPresentation
  val isValid: Boolean
}

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()
  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")
  /**
   * e.g. port 70000 with range 1..65535 reads "Port 70000 is not in 1..65535".
   */
  class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is not in $validRange")
}

class PortAlreadyForwardedException(message: String, val conflictingPort: ForwardedPort) : IllegalStateException(message)

interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>

  /**
   * Still answers by host port number.
   */
  @Deprecated("Use getPorts()")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}

/** The ports of one client. */
interface PerClientPortForwardingManager : PortForwardingManager {
  companion object {
    /**
     * One instance per client session, taken from that session's services.
     */
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager = session.service()
  }
}

/** Hears what happens to the ports of each client. */
interface PerClientPortListener {
  /**
   * Every method has an empty body, so a listener overrides only the events it needs.
   */
  fun portAdded(session: ClientAppSession, port: ForwardedPort) {}
  fun portRemoved(session: ClientAppSession, port: ForwardedPort) {}
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {}
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {}
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {}
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {}
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {}
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {}
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {}

  companion object {
    @JvmField
    val TOPIC: Topic<PerClientPortListener> = Topic(PerClientPortListener::class.java)
  }
}
