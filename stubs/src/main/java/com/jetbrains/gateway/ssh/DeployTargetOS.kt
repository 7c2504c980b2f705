// Stand-in for the remote-development launcher's DeployTargetOS: the system and architecture of a host, as uname names them.
package com.jetbrains.gateway.ssh

data class DeployTargetOS(val osName: String, val arch: String)
