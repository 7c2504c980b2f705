// Stand-in for the remote-development launcher's result of a command run on a host: exit code and raw output.
package com.jetbrains.gateway.ssh.deploy

import java.util.Date

class CommandExecutionResultWithRawStreams(
  val exitCode: Int,
  val stdout: ByteArray,
  val stderr: ByteArray,
  val commandText: String,
  val startTime: Date,
) {
  val stdoutText: String get() = stdout.decodeToString()
  val stderrText: String get() = stderr.decodeToString()
}
