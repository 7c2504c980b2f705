// Stand-in for the host platform's IjentPosixApi: the agent on a POSIX machine, with its sockets.
package com.intellij.platform.ijent

import com.intellij.platform.eel.EelTunnelsPosixApi

interface IjentPosixApi : IjentApi {
  val tunnels: EelTunnelsPosixApi
}
