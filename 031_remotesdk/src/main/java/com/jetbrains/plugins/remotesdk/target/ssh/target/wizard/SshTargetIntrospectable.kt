/*
 * Probes a remote host over SSH for the run-target wizard: it finds the platform, reads
 * environment variables and runs scripts. Every remote call goes through executeCommand, which
 * runs synchronously with a PTY and a 10-second limit, and echoes the command and its output to
 * the optional text provider. The platform is decided from the output of an unwrapped `pwd`. On
 * Unix, later commands run inside the user's login shell, which is discovered by echoing
 * `${SHELL}`.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target.wizard

import com.intellij.execution.Platform
import com.intellij.execution.process.ProcessOutput
import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetPlatform
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.CharFilter
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ssh.ConnectionBuilder
import com.intellij.util.execution.ParametersListUtil
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import org.jetbrains.annotations.Nls
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * @param textProvider a way to convey remote command output to an external interface, e.g. text console
 */
internal class SshTargetIntrospectable(private val connectionBuilder: ConnectionBuilder,
                                       private val textProvider: TextProvider? = null,
) : LanguageRuntimeType.Introspectable() {
  companion object {
    val LOG: Logger = Logger.getInstance(SshTargetIntrospectable::class.java)
  }

  private var pwd: String? = null
  private lateinit var pwdProcessOutput: ProcessOutput
  private lateinit var shell: String

  /**
   * Built during construction, so creating the object already runs `pwd` over SSH and blocks until
   * it finishes or times out.
   */
  override val targetPlatform: CompletableFuture<TargetPlatform> = isUnixPlatform().thenApply { isUnix -> TargetPlatform(if (isUnix) Platform.UNIX else Platform.WINDOWS) }

  private fun promisePwd(): CompletableFuture<ProcessOutput> {

    // A non-null pwd returns the stored output without another SSH call. Any exception from the
    // remote run becomes a failed future instead of being thrown.
    return pwd?.let { CompletableFuture.completedFuture(pwdProcessOutput) } ?: kotlin.run {
      try {
        pwdProcessOutput = executeCommand(listOf("pwd"), false)
        CompletableFuture.completedFuture(pwdProcessOutput)
      } catch (t: Throwable) {
        CompletableFuture.failedFuture<ProcessOutput>(t)
      }
    }
  }

  /**
   * Output not starting with '/', including empty output, counts as Windows. A failed `pwd` future
   * stays failed.
   */
  private fun isUnixPlatform(): CompletableFuture<Boolean> = promisePwd().thenApply { processOutput -> processOutput.stdout.startsWith('/') }

  /**
   * For example, with shell `/bin/bash` the script `echo 'a'` becomes `/bin/bash -l -c 'echo
   * '\''a'\'''`.
   */
  private fun wrapCommandAsLoginShell(script: String): String {
    ensureShellInitialized()
    // single quotes inside the script are closed, escaped and reopened so the quoted argument stays intact
    return "$shell -l -c '${script.replace("'", "'\\''")}'"
  }

  private fun ensureShellInitialized() {
    // The shell is looked up only once per instance. The lookup runs unwrapped, so it cannot
    // recurse into wrapCommandAsLoginShell.
    if (!::shell.isInitialized) {
      shell = StringUtil.trim(executeCommand(listOf("echo", "\${SHELL}" ), false).stdout, CharFilter.NOT_WHITESPACE_FILTER)
    }
  }

  /**
   * On Unix the echo runs in a login shell, so variables set by profile scripts are visible. An
   * unset variable yields an empty string, not null.
   */
  override fun promiseEnvironmentVariable(varName: String): CompletableFuture<String?> = isUnixPlatform().thenApply { isUnix ->
    val varOutput = executeCommand(listOf("echo", "\${$varName}"), isUnix)
    varOutput.stdout
  }

  private fun executeCommand(command: List<String>, wrapCommand: Boolean): ProcessOutput {
    val cmd = ParametersListUtil.join(command)
    val cmdToExecute = if (wrapCommand) wrapCommandAsLoginShell(cmd) else cmd
    var stdout = ""
    var stderr = ""
    textProvider?.printlnSystemText("> $cmd")
    try {
      val sshExecProcess = connectionBuilder.execBuilder(cmdToExecute).execute(withPty = true)
      // 10 * 1000 = 10000 ms.
      val timeoutMs = 10 * 1000
      val exited = sshExecProcess.waitFor(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
      // The process is destroyed whether or not it exited, and this happens before its streams are
      // read.
      sshExecProcess.destroyForcibly()
      stdout = StringUtil.trimEnd(sshExecProcess.inputStream.bufferedReader().readText(), '\n')
      stderr = StringUtil.trimEnd(sshExecProcess.errorStream.bufferedReader().readText(), '\n')

      if (stdout.isNotEmpty()) textProvider?.printlnText(stdout)
      if (stderr.isNotEmpty()) textProvider?.printlnError(stderr)

      LOG.debug("Command output: $stdout")
      val exitValue = sshExecProcess.exitValue()
      textProvider?.printlnSystemText(RemoteSdkBundle.message("sst.target.introspectable.message.command.finished.with.exit.code.0", exitValue))
      if (exited) {
        LOG.info("Execution for '$cmdToExecute' exited normally with code ${sshExecProcess.exitValue()}")
        return ProcessOutput(stdout, stderr, exitValue, false, false)
      }
      else {
        textProvider?.printlnError(RemoteSdkBundle.message("sst.target.introspectable.message.execution.was.killed.due.to.timeout"))
        LOG.warn("Execution for '$cmdToExecute' was killed due to timeout of $timeoutMs ms")
        // Timed-out runs are not thrown. They are returned with the timeout flag set.
        return ProcessOutput(stdout, stderr, exitValue, true, false)
      }
    }
    catch (e: Exception) {
      LOG.warn("Failed to execute '$cmdToExecute'", e)
      textProvider?.printlnError(RemoteSdkBundle.message("sst.target.introspectable.message.failed.to.execute.command"))
      // Rethrown, so promisePwd turns the exception into a failed future and thenApply callers see
      // their future fail.
      throw e
    }
  }

  override fun promiseExecuteScript(script: List<String>): CompletableFuture<ProcessOutput> {

    return when (script) {
      // Exactly `pwd` is routed through promisePwd, so it is never wrapped in a login shell.
      listOf("pwd") -> promisePwd().thenApply { it }
      else -> isUnixPlatform().thenApply { isUnix -> executeCommand(script, isUnix) }
    }
  }


  /**
   * Receives the echoed command and exit-code lines as system text, stdout as text, and stderr,
   * timeout and failure messages as errors.
   */
  interface TextProvider {
    fun printlnText(@Nls text: String)
    fun printlnSystemText(@Nls text: String)
    fun printlnError(@Nls text: String)
  }
}
