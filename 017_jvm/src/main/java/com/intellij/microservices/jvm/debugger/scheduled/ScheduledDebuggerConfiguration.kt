package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project

/**
 * The scheduled method debugger of one run: the agent that the started application loads, and the
 * port on which that agent takes call requests.
 */
abstract class ScheduledDebuggerConfiguration(
  val project: Project,
  val port: Int,
  protected val targetEnvironmentRequest: TargetEnvironmentRequest?,
) {
  /**
   * The VM option that loads the agent into the application of [configuration].
   */
  abstract fun generateCommandLineParameter(configuration: ScheduledDebuggerRunConfiguration): String

  abstract fun handleCreatedTargetEnvironment(environment: TargetEnvironment)

  /**
   * Called with the handler of the started process; subclasses record there what the calling
   * service needs to reach the agent.
   */
  open fun setupProcessHandler(handler: ProcessHandler) {
  }

  abstract fun installAndCalculateAgentPath(): String

  /** "mac", "win" or "linux" for the machine that runs the application; any other OS by its name. */
  protected open fun os(): String {
    // For example "Mac OS X" gives "mac" and "Windows 11" gives "win"; other names are only
    // lowercased.
    val name = System.getProperty("os.name")
    return when {
      name.startsWith("Mac") -> "mac"
      name.startsWith("Windows") -> "win"
      name.startsWith("Linux") -> "linux"
      else -> name.lowercase()
    }
  }

  /**
   * The raw os.arch value, such as "amd64" or "aarch64"; with os() it names the agent folder, for
   * example "linux-amd64".
   */
  protected open fun architecture(): String = System.getProperty("os.arch")

  /**
   * Every OS other than mac and win gets the shared-object name, not only Linux.
   */
  protected open fun agentName(): String = when (os()) {
    "mac" -> "libscheduled.dylib"
    "win" -> "scheduled.dll"
    else -> "libscheduled.so"
  }

  /**
   * The folder that holds the installed agent of this OS and architecture.
   */
  protected open fun machineDependentPluginPath(): String =
    "${PathManager.getSystemPath()}/scheduled-debugger/${os()}-${architecture()}"
}
