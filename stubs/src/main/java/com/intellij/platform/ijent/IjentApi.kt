// Stand-in for the host platform's IjentApi: the agent on a remote machine that runs its processes.
package com.intellij.platform.ijent

import com.intellij.platform.eel.EelExecApi

interface IjentApi : AutoCloseable {
  val exec: EelExecApi
}
