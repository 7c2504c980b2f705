// Stand-in for the remote-development launcher's HandleConnectionInfo: a connection handle with what it connected to.
package com.jetbrains.gateway.ssh.connection

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.HostDeployContext

class HandleConnectionInfo(val handle: GatewayConnectionHandle, val context: HostDeployContext<*>, val hostStatus: UnattendedHostStatus)
