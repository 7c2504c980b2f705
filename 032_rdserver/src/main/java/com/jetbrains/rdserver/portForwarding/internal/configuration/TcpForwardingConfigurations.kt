package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes

/** A host port forwarded to every client. */
class GlobalTcpForwardingConfigurationImpl(override val type: PortType) : PortConfiguration.GlobalTcpForwarding

/** A host port forwarded to one client, which listens on a port of its own. */
class PerClientTcpForwardingConfigurationImpl(override val type: PortType, override val attributes: ServerSocketPortAttributes) :
  PortConfiguration.PerClientTcpForwarding

/** A client's port forwarded to the host, which listens on a port of its own. */
class PerClientTcpReversedForwardingConfigurationImpl(override val type: PortType, override val attributes: ServerSocketPortAttributes) :
  PortConfiguration.PerClientTcpReversedForwarding
