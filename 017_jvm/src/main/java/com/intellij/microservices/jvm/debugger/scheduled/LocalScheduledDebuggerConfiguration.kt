/*
 * Configures the scheduled debugger agent for a process on the local machine. It builds a
 * -agentpath JVM option that makes the agent listen on the loopback address at the configured
 * port. On first use it copies the native agent library for the current OS and architecture from
 * plugin resources into a machine-dependent directory. It also records the port on the process
 * handler.
 */
package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.target.TargetEnvironment
import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ThrowableComputable
import java.io.FileOutputStream
import java.nio.file.Path
import kotlin.io.path.createFile
import kotlin.io.path.createParentDirectories
import kotlin.io.path.exists

class LocalScheduledDebuggerConfiguration(project: Project, port: Int) : ScheduledDebuggerConfiguration(project, port, null) {
  override fun generateCommandLineParameter(configuration: ScheduledDebuggerRunConfiguration): String {
    val agentPath = installAndCalculateAgentPath(configuration.resourceClassLoader)
    return "-agentpath:${agentPath}=bind=127.0.0.1:${port}"
  }

  private fun installAndCalculateAgentPath(resourceClassLoader: ClassLoader): String {
    val targetPath = Path.of(machineDependentPluginPath() + "/" + agentName())
    // An existing file is reused as is, so the library is copied once per target path.
    if (targetPath.exists()) {
      return targetPath.toString()
    }

    // This blocks the caller under a modal, cancellable progress dialog until the copy finishes.
    ProgressManager.getInstance().runProcessWithProgressSynchronously(
      ThrowableComputable<Unit, Exception> {
        // An unsupported OS or architecture throws from inside the progress task.
        val path = when (os()) {
          "mac" -> "agent-binary/mac/libscheduled.dylib"
          "win" -> when (architecture()) {
            "aarch64" -> "agent-binary/win/aarch64/scheduled.dll"
            "x86_64", "amd64" -> "agent-binary/win/x86_64/scheduled.dll"
            "i386" -> "agent-binary/win/x86/scheduled.dll"
            else -> error("Unsupported Architecture")
          }
          "linux" -> when (architecture()) {
            "aarch64" -> "agent-binary/linux/aarch64/libscheduled.so"
            "x86_64", "amd64" -> "agent-binary/linux/x86_64/libscheduled.so"
            else -> error("Unsupported Architecture")
          }
          else -> error("Unsupported OS")
        }
        // If the resource is missing, nothing is written, yet the target path is still returned.
        resourceClassLoader.getResourceAsStream(path)
          ?.use { input ->
            targetPath.createParentDirectories()
            targetPath.createFile()

            FileOutputStream(targetPath.toFile()).use { output ->
              val bytes = ByteArray(1024 * 64)
              while (true) {
                val size = input.read(bytes)
                // read returns -1 at end of stream, and any non-positive count ends the copy.
                if (size <= 0) {
                  break
                }
                output.write(bytes, 0, size)
              }
            }
          }
      }, MicroservicesJvmBundle.message("install.agent"), true, project)
    return targetPath.toString()
  }

  override fun handleCreatedTargetEnvironment(environment: TargetEnvironment) {
    // do nothing
  }

  override fun setupProcessHandler(handler: ProcessHandler) {
    super.setupProcessHandler(handler)
    // Stores the port on the handler under the scheduledPort key so that other code can look it up
    // from the process.
    handler.putUserData(scheduledPort, port)
  }

  override fun installAndCalculateAgentPath(): String {
    // Uses the class loader of the plugin's message bundle class to locate the bundled agent
    // binaries.
    return installAndCalculateAgentPath(MicroservicesJvmBundle::class.java.classLoader)
  }
}
