// Stand-in for the remote-development launcher's host info: how to run commands on a host and move files to and from it.
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.HostFileAccessor

class HostInfo(val executor: HostCommandExecutor, val fileAccessor: HostFileAccessor)
