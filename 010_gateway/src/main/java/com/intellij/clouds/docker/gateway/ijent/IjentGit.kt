/*
 * Clones a git branch into a Docker dev container through a remote agent API, and retries in
 * several ways when the clone fails. cloneSources opens the API and calls gitCloneWithAuth. That
 * function runs doGitCloneWithAuth, which starts either an SSH-agent-forwarded clone or a plain
 * clone and attaches two coroutines to the process: one calling readCloneOutput with the HTTPS
 * authenticator and one calling forwardTerminalInput. After a failure it runs ssh-add and retries,
 * or rewrites a GitHub SSH URL to HTTPS and retries, and then asks the user whether to start over.
 * The regexes at the end match git prompt and error lines.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerGatewayBundle.message
import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.clouds.docker.gateway.utils.runSshAddCommand
import com.intellij.clouds.docker.gateway.utils.sshAuthSocketPath
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy.GitData
import com.intellij.docker.agent.devcontainers.buildStrategy.hasHttpGitUrl
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.ijent.createIjentApi
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.platform.eel.EelExecApi
import com.intellij.platform.eel.EelProcess
import com.intellij.platform.eel.EelResult
import com.intellij.platform.ijent.IjentApi
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.ssh.SshConnectionService
import com.intellij.util.ui.UIUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.io.Closeable
import kotlin.coroutines.coroutineContext
import kotlin.text.Regex
import kotlin.text.RegexOption

private const val GITHUB_SSH_PREFIX = "git@github.com:"

/**
 * Only when the first clone exits with this status, for a URL that is neither GitHub SSH nor HTTP,
 * is ssh-add run and the clone retried.
 */
private const val AUTH_FAILED_EXIT_CODE = 128

/**
 * Returns the started process without waiting for it; an EelResult.Error becomes an
 * IllegalStateException through error(), so callers see a thrown exception rather than a result.
 */
private suspend fun execGit(api: IjentApi, arguments: List<String>, env: Map<String, String> = emptyMap(), workingDirectory: String? = null): EelProcess {
  val processResult = api.exec.execute(
    EelExecApi.Arguments.executeProcessBuilder("git")
      .args(arguments)
      .workingDirectory(workingDirectory)
      .env(env.toMutableMap().also {
        // The caller's map is copied by toMutableMap, so these additions never leak back into it.
        it["GIT_CLONE_PROTECTION_ACTIVE"] = "false"
        if (GitCloneWithAuth.logger.isTraceEnabled) {
          it["GIT_SSH_COMMAND"] = "ssh -vvv"
        }
      })
      .pty(EelExecApi.Pty(100, 40, true))
  )
  return when (processResult) {
    is EelResult.Ok -> processResult.value
    is EelResult.Error -> error(processResult.error.message)
  }
}

/**
 * Clones into "." with projectPath as working directory; with fast clone on, only the latest
 * commit of every branch is fetched.
 */
private suspend fun gitClone(api: IjentApi, gitData: GitData, projectPath: String, env: Map<String, String> = emptyMap()) =
  execGit(
    api,
    listOf(
      "clone",
      *(if (DevcontainersAdvancedSettings.useFastClone) listOf("--depth=1", "--no-single-branch") else emptyList()).toTypedArray(),
      "-b",
      gitData.branch,
      gitData.url,
      ".",
    ),
    env,
    projectPath,
  )

@ApiStatus.Internal
suspend fun DockerAgentContainer.cloneSources(gitData: GitData, projectPath: String, project: Project? = null): Boolean = coroutineScope {
  val log = DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
  log?.printInfo(message("Ijent.initializing.remote.agent"))
  log?.let { DockerTerminalPipe.WithTty.asPipe(it) }?.setShowCursor(true)
  createIjentApi(this@cloneSources).use {
    gitCloneWithAuth(api = it, project = project, gitData = gitData, projectPath = projectPath)
      .also {
        // Runs only on a normal return, so the cursor stays shown if the clone throws.
        log?.let { DockerTerminalPipe.WithTty.asPipe(it) }?.setShowCursor(false)
      }
  }
}


private suspend fun gitCloneWithAuth(
  api: IjentPosixApi,
  project: Project?,
  gitData: GitData,
  projectPath: String,
): Boolean {
  val isSshUrl = listOf(GITHUB_SSH_PREFIX, "ssh://$GITHUB_SSH_PREFIX").any { gitData.url.startsWith(it) }
  // do first clone
  val state: Int = doGitCloneWithAuth(api, project, gitData, projectPath).exitCode.await()
  if (state == 0) return true

  if (!isSshUrl) {
    // try to add ssh-keys if git clone failed
    if (state == AUTH_FAILED_EXIT_CODE && !gitData.hasHttpGitUrl() && sshAuthSocketPath != null) {
      // A failing ssh-add is only logged and control falls through to the retry dialog.
      safeCatching {
        runSshAddCommand()
      }.onFailure {
        GitCloneWithAuth.logger.warn(it)
      }.onSuccess {
        if (doGitCloneWithAuth(api, project, gitData, projectPath).hasZeroExitCode()) return true
      }
    }
  }
  else {
    // try to clone with https url if we have ssh url
    GitCloneWithAuth.logger.info("Git clone error. Trying to use https url")
    val httpsUrl = "https://github.com/" + gitData.url.removePrefix("ssh://").removePrefix(GITHUB_SSH_PREFIX)
    DockerMessagesPrinter.getMessagesPrinter(coroutineContext)?.printInfo(message("Ijent.trying.to.clone.with.https.url", httpsUrl))
    if (doGitCloneWithAuth(api, project, gitData.copy(url = httpsUrl), projectPath).hasZeroExitCode()) return true
  }
  // A yes restarts the whole sequence from the first clone by recursion.
  return if (showRetryDialog()) {
    // try to clone again
    gitCloneWithAuth(api, project, gitData, projectPath)
  }
  else {
    false
  }
}

/**
 * Picks SSH forwarding unless the URL is HTTP(S).
 */
private suspend fun doGitCloneWithAuth(api: IjentPosixApi, project: Project?, gitData: GitData, projectPath: String) =
  coroutineScope {
    val httpsAuthService = GitHttpsGuiAuthenticator.getInstance(project)
    val gitClone = if (!gitData.hasHttpGitUrl()) {
      sshGitClone(api, gitData, projectPath, this)
    }
    else {
      gitClone(api, gitData, projectPath)
    }
    val log = DockerMessagesPrinter.getMessagesPrinter(coroutineContext)
    val pipe = log?.let { DockerTerminalPipe.WithTty.asPipe(it) }
    async { pipe.readCloneOutput(gitClone, httpsAuthService) }
    val transferringJob = async { pipe.forwardTerminalInput(gitClone) }
    // Without this cancel the input-forwarding job could keep the scope, and so this function,
    // from ever returning.
    gitClone.exitCode.invokeOnCompletion { transferringJob.cancel() }
    gitClone
  }

/**
 * Unit-test mode never shows a dialog and answers no; otherwise the dialog runs on the EDT because
 * it is Swing UI.
 */
private suspend fun showRetryDialog(): Boolean =
  if (ApplicationManager.getApplication().isUnitTestMode) {
    false
  }
  else {
    withContext(Dispatchers.EDT) {
      MessageDialogBuilder
        .yesNo(message("DockerDevcontainerHostInitializer.dialog.title.cloning.git.repository.failed"),
               message("DockerDevcontainerHostInitializer.failed.dialog.message.permission.denied.help.message"))
        .icon(UIUtil.getErrorIcon())
        .yesText(message("DockerDevcontainerHostInitializer.failed.dialog.button.retry"))
        .noText(message("DockerDevcontainerHostInitializer.failed.dialog.button.cancel"))
        .guessWindowAndAsk()
    }
  }

private suspend fun EelProcess.hasZeroExitCode(): Boolean = exitCode.await() == 0

internal val askUsername = Regex("""\r?Username for 'https?://(.*)':\s?""", RegexOption.IGNORE_CASE)
internal val askPassword = Regex("""\r?Password for 'https?://(.*)':\s?""", RegexOption.IGNORE_CASE)
internal val askFingerprint = Regex("""\r?Are you sure you want to continue connecting \(yes/no/\[fingerprint]\)\?\s?""", RegexOption.IGNORE_CASE)
internal val authFailed = Regex("""\r?fatal: Authentication failed for 'https?://(.*?)/""", RegexOption.IGNORE_CASE)
internal val unableToAccess = Regex("""\r?fatal: unable to access 'https?://(.*?)/""", RegexOption.IGNORE_CASE)

/**
 * Runs [block] with the group values if [regex] matches [line]; returns null when there is no match.
 */
internal suspend fun Regex.matchRegex(
  line: String,
  block: suspend (values: List<String>) -> Unit,
): Unit? =
  find(line)?.let {
    // groupValues[0] is the whole match and capture groups follow.
    block(it.groupValues)
  }

/**
 * Clones with the local SSH agent forwarded into the container, or falls back to a plain clone when no agent is available.
 */
private suspend fun sshGitClone(api: IjentPosixApi, gitData: GitData, projectPath: String, scope: CoroutineScope): EelProcess {
  // The factory yields a pair of agent and label, destructured below; null means no local agent.
  val sshProxyFactory = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
  if (sshProxyFactory != null) {
    val (sshAgent, sshAgentLabel) = sshProxyFactory
    GitCloneWithAuth.logger.info("Confirming SSH agent forwarding for $sshAgentLabel")
    val sharedSocketPath = api.forwardLocalSshAgent(sshAgent, scope)
    val (sshAuthSockPath: String, doClose: Closeable) = sharedSocketPath
    val env = mapOf("SSH_AUTH_SOCK" to sshAuthSockPath)
    return gitClone(api, gitData, projectPath, env)
      .apply {
        // The forwarded socket is closed when the process finishes, on success or failure alike.
        exitCode.invokeOnCompletion { doClose.close() }
      }
  }
  else {
    GitCloneWithAuth.logger.warn("Cannot find local ssh auth socket path. Fallback to default git clone")
    return gitClone(api, gitData, projectPath)
  }
}
