/*
 * Forwards the user's terminal input to the process's stdin.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.platform.eel.EelProcess
import com.intellij.platform.util.coroutines.channel.ChannelOutputStream

internal suspend fun DockerTerminalPipe.WithTty?.forwardTerminalInput(
  process: EelProcess,
) {
  // Without a terminal pipe there is no input to forward, so return.
  val tty = this ?: return
  tty.transferTerminalInputTo(ChannelOutputStream.forArrays(process.stdin))
}
