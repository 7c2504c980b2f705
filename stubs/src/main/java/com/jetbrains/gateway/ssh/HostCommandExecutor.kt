// Stand-in for the remote-development launcher's command runner on a host, which the host info of a deploy wraps.
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime

interface HostCommandExecutor {
  suspend fun executeCommand(
    lifetime: Lifetime,
    command: Array<ShellArgument>,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean,
    stringifier: (Array<ShellArgument>) -> String,
  ): CommandExecutionResultWithRawStreams?

  val tunnelConnector: HostTunnelConnector
}
