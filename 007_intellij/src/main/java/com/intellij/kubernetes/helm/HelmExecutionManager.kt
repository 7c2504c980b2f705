package com.intellij.kubernetes.helm

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ProcessOutput
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.helm.chart.EffectiveHelmParameters
import com.intellij.kubernetes.ui.HelmConsoleManager
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.text.SemVer
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the helm executable for the project: user commands (one at a time, echoed to the Helm console) and
 * service commands (such as `helm repo list`) whose output the plug-in reads.
 */
@Service(Service.Level.PROJECT)
class HelmExecutionManager(private val project: Project) {

  /**
   * `helm <helmCommand> [<chartDirName>] [--values <file>...]` run in [workingDir].
   */
  class ExecutionRequest(val taskTitle: String,
                         val helmCommand: List<String>,
                         val parameters: EffectiveHelmParameters,
                         val workingDir: VirtualFile,
                         val chartDirName: String?)

  /**
   * Only one user command runs at a time; a request that arrives meanwhile is dropped, not queued.
   */
  private val busy = AtomicBoolean()

  @Volatile
  var lastRequest: ExecutionRequest? = null
    private set

  @Volatile
  var lastRepeatableRequest: ExecutionRequest? = null
    private set

  @Volatile
  private var environment: Map<String, String>? = null

  val isBusy: Boolean get() = busy.get()

  private val helmPath: WslOrNativePath get() = KubernetesApiGlobalSettings.getInstance().helmPath

  /**
   * Runs helm on every read and blocks until it ends.
   */
  val helmVersion: SemVer? get() = executeHelmVersion(helmPath, EmptyProgressIndicator())

  /** The version that `helm version --short` prints, e.g. "v3.14.2+gc309b6f"; null if helm can't be run. */
  fun executeHelmVersion(path: WslOrNativePath, indicator: ProgressIndicator): SemVer? {
    val output = try {
      run(path, listOf("version", "--short"), null, indicator)
    }
    catch (e: ExecutionException) {
      return null
    }
    if (output.exitCode != 0) return null
    // Example: "v3.14.2+gc309b6f\n" becomes "3.14.2"; text that doesn't parse gives null.
    return SemVer.parseFromText(output.stdout.trim().removePrefix("v").substringBefore('+'))
  }

  /** Runs a command whose output the plug-in reads; throws if helm can't be started. */
  @Throws(ExecutionException::class)
  fun executeServiceCommand(args: List<String>, indicator: ProgressIndicator?): ProcessOutput? =
    run(helmPath, args, null, indicator ?: EmptyProgressIndicator())

  fun resetConfig() {
    environment = null
  }

  fun forceUpdateConfigAndWait() {
    environment = readEnvironment()
  }

  /** Where helm keeps the index files of the added repositories (HELM_REPOSITORY_CACHE of `helm env`). */
  fun getRepositoryCachePath(): Path? {
    // helm env is read on first use and kept; resetConfig drops it and forceUpdateConfigAndWait
    // reads it again at once.
    val env = environment ?: readEnvironment().also { environment = it }
    return env["HELM_REPOSITORY_CACHE"]?.takeIf { it.isNotBlank() }?.let { Path.of(it) }
  }

  private fun readEnvironment(): Map<String, String> {
    val output = try {
      run(helmPath, listOf("env"), null, EmptyProgressIndicator())
    }
    catch (e: ExecutionException) {
      LOG.warn("Couldn't execute \"helm env\"", e)
      // An empty map is cached like a real one, so getRepositoryCachePath returns null until the
      // next reset.
      return emptyMap()
    }
    return output.stdout.lines().mapNotNull { line ->
      val index = line.indexOf('=')
      // index <= 0 skips lines without '=' or with an empty name; HELM_CACHE_HOME="/x" gives
      // HELM_CACHE_HOME to /x.
      if (index <= 0) null else line.substring(0, index).trim() to line.substring(index + 1).trim().removeSurrounding("\"")
    }.toMap()
  }

  /** Runs the request in the background, echoing it to the Helm console, then calls [onFinished]. */
  fun executeSlowCommand(request: ExecutionRequest, repeatable: Boolean = true, onFinished: () -> Unit = {}) {
    execute(request, repeatable, true) { onFinished() }
  }

  /** Runs the request in the background and hands its output to [onOutput]; only failures are echoed. */
  fun executeQuickCommand(request: ExecutionRequest, repeatable: Boolean = true, onOutput: (ProcessOutput) -> Unit) {
    execute(request, repeatable, false, onOutput)
  }

  fun executeLastCommand() {
    lastRepeatableRequest?.let { executeSlowCommand(it) }
  }

  private fun execute(request: ExecutionRequest, repeatable: Boolean, echoOutput: Boolean, onOutput: (ProcessOutput) -> Unit) {
    // When busy, nothing is recorded, nothing runs and onOutput is never called.
    if (!busy.compareAndSet(false, true)) return
    lastRequest = request
    // lastRequest records every request, but executeLastCommand reruns only repeatable ones.
    if (repeatable) lastRepeatableRequest = request
    ProgressManager.getInstance().run(object : Task.Backgroundable(project, request.taskTitle, true) {
      override fun run(indicator: ProgressIndicator) {
        val console = HelmConsoleManager.getInstance(project)
        val args = buildArguments(request)
        try {
          // Echoed before running, so the command shows even when helm can't be started.
          console.helmConsole.print("helm ${args.joinToString(" ")}\n", ConsoleViewContentType.SYSTEM_OUTPUT)
          val output = run(helmPath, args, File(request.workingDir.path), indicator)
          if (echoOutput) console.helmConsole.print(output.stdout, ConsoleViewContentType.NORMAL_OUTPUT)
          if (output.stderr.isNotEmpty()) console.helmConsole.print(output.stderr, ConsoleViewContentType.ERROR_OUTPUT)
          // Quick commands bring up the console only when they fail.
          if (echoOutput || output.exitCode != 0) console.activate()
          onOutput(output)
        }
        catch (e: ExecutionException) {
          console.helmConsole.print("${e.message}\n", ConsoleViewContentType.ERROR_OUTPUT)
          console.activate()
        }
        finally {
          // Cleared in finally, so a failure or cancellation never leaves the manager busy.
          busy.set(false)
        }
      }
    })
  }

  private fun buildArguments(request: ExecutionRequest): List<String> {
    val args = ArrayList(request.helmCommand)
    request.chartDirName?.let { args.add(it) }
    // Paths go through the helm path, so a helm inside WSL gets paths it can open.
    request.parameters.valuesFiles.forEach { args.add("--values"); args.add(helmPath.getPathForFile(it.path)) }
    // Blank inline values add no --values argument.
    request.parameters.values?.takeIf { it.isNotBlank() }?.let { values ->
      val file = Files.createTempFile("helm-values", ".yaml").also { it.toFile().deleteOnExit() }
      Files.writeString(file, values)
      args.add("--values")
      args.add(helmPath.getPathForFile(file.toString()))
    }
    return args
  }

  private fun run(path: WslOrNativePath, args: List<String>, workingDir: File?, indicator: ProgressIndicator): ProcessOutput {
    val commandLine = path.patchCommand(GeneralCommandLine(listOf(path.toCommandPath()) + args).withWorkDirectory(workingDir), project)
    val process = commandLine.createProcess()
    val stdout = StringBuilder()
    val stderr = StringBuilder()
    // Both streams are drained on their own threads, so neither pipe can fill and stall the
    // process while it is awaited.
    val readers = listOf(Thread { stdout.append(process.inputStream.bufferedReader().readText()) },
                         Thread { stderr.append(process.errorStream.bufferedReader().readText()) })
    readers.forEach { it.start() }
    // Polls every 100 ms, so a cancellation is noticed while helm still runs.
    while (!process.waitFor(100, TimeUnit.MILLISECONDS)) {
      if (indicator.isCanceled) {
        process.destroy()
        // On cancellation, the output read so far is returned with exit code -1 and the cancelled
        // flag set.
        return ProcessOutput(stdout.toString(), stderr.toString(), -1, false, true)
      }
    }
    // Joined after exit, so stdout and stderr hold everything the process wrote.
    readers.forEach { it.join() }
    return ProcessOutput(stdout.toString(), stderr.toString(), process.exitValue(), false, false)
  }

  companion object {
    private val LOG = logger<HelmExecutionManager>()

    fun getInstance(project: Project): HelmExecutionManager = project.service()
  }
}
