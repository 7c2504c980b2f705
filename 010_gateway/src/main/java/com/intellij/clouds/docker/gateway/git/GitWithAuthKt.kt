/*
 * Runs git on the IO dispatcher with the given arguments and working directory, passing the
 * receiver's askpass environment variables, and suspends until the process result is ready.
 */
package com.intellij.clouds.docker.gateway.git

import com.intellij.docker.agent.cli.ProcessResult
import com.intellij.docker.auth.SshGuiAuthService
import com.intellij.docker.cli.CliExecutor
import com.intellij.docker.utils.tryFindExePath
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SshGuiAuthService.execGit(args: Array<String>, workingDir: File?): ProcessResult = withContext(Dispatchers.IO) {
  // The git executable is looked up again on every call; nothing is cached here.
  val exePath = tryFindExePath("git", false) { CliExecutor(it) }
  CliExecutor(exePath).execAsyncWithResult(
    args.toList(),
    environmentVariables = getAskPassEnvs(),
    workingDir = workingDir?.path
  ).await()
}
