package com.jetbrains.rdserver.portForwarding.utils

import com.intellij.execution.configurations.GeneralCommandLine
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object ForwardedPortUtil {
  /** The label of the ports that the IDE forwards for itself rather than for the user. */
  const val NON_USER_PORT_LABEL: String = "non-user"

  /**
   * Both are needed: a TCP forwarding and the non-user label.
   */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && NON_USER_PORT_LABEL in port.labels
}

/** Which processes use a port, as lsof says. */
object LsofInfoUtil {
  suspend fun getPidsUsingPort(port: Int): List<Int> {
    val output = coroutineScope { LsofInfoUtilGetPidsUsingPortOutputClosure("lsof -t -i :$port -sTCP:LISTEN").invoke(this) }
    // lsof -t prints one id per line; blank or non-numeric lines are dropped, so no listener gives
    // an empty list.
    return output.lines().mapNotNull { it.trim().toIntOrNull() }
  }

  /** The output of the command (split at spaces), waiting at most a minute for it. */
  suspend fun getOutputInOneMinute(command: String): String = withContext(Dispatchers.IO) {
    // Split at single spaces with no shell, so an argument can't hold a space or quotes.
    val process = GeneralCommandLine(command.split(' ')).createProcess()
    // Reading to the end blocks until the process closes its output, so the one-minute wait starts
    // only after that.
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(1, TimeUnit.MINUTES)) process.destroy()
    output
  }
}

/** What the system says of a process. */
class ProcessInfo(val pid: Int, val commandLine: String) {
  override fun toString(): String = "$pid: $commandLine"
}

/** Reads processes' information from the current system. */
class ProcessInfoUtil private constructor() {
  fun get(pid: Int): ProcessInfo {
    // Throws when no process has this id, e.g. one that has already exited.
    val info = ProcessHandle.of(pid.toLong()).orElseThrow { IllegalArgumentException("no process $pid") }.info()
    // Falls back to the bare command, then to an empty string when the system tells neither.
    return ProcessInfo(pid, info.commandLine().orElse(info.command().orElse("")))
  }

  companion object {
    val forCurrentOs: ProcessInfoUtil = ProcessInfoUtil()
  }
}
