/*
 * Runs each command of a devcontainer lifecycle script as a local process, all at once, and logs
 * how each one ends. Every command gets its own async child inside a supervisor scope, which
 * returns only after all children finish.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.agent.devcontainers.model.DevcontainerProperties
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getBareExecutionResult
import com.intellij.openapi.diagnostic.logger
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import java.io.File

private val lifecycleScriptLogger = lazy { logger<DevcontainerProperties.LifecycleScript>() }

suspend fun DevcontainerProperties.LifecycleScript.execute(workDir: File? = null) {
  // In a supervisor scope, one failing child does not cancel the other commands.
  supervisorScope {
    for (command in this@execute.commands) {
      lifecycleScriptLogger.value.info(("Execute lifecycle script command: " + command).toString())
      async {
        // With useShell, the parts are joined with spaces for sh -c, so ["echo","hi"] runs as sh
        // -c "echo hi"; otherwise the parts are passed as separate arguments.
        val cmdLine = GeneralCommandLine(
          *(if (command.useShell) arrayOf("sh", "-c", command.command.joinToString(" ")) else command.command.toTypedArray())
        ).withWorkDirectory(workDir)

        val result = cmdLine.createProcess().getBareExecutionResult()
        // A non-zero exit code only logs a warning with the decoded stderr; nothing is thrown.
        if (result.exitCode != 0) {
          lifecycleScriptLogger.value.warn(
            "Lifecycle script command finished with non zero exit code: $command, exit code: ${result.exitCode}, stderr: ${result.stdErr.decodeToString()}"
          )
        }
        else {
          lifecycleScriptLogger.value.info("Lifecycle script command successfully executed: $command")
        }
      }
    }
  }
}
