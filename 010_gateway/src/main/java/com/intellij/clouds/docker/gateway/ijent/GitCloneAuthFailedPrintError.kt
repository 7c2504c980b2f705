/*
 * Reports an auth failure for matches[1] to the authenticator, then shows the stored text as an
 * error on the terminal pipe.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe

internal class GitCloneAuthFailedPrintError(
  private val httpsAuthService: GitHttpsGuiAuthenticator,
  private val pipe: DockerTerminalPipe.WithTty?,
  private val out: String,
) {
  suspend operator fun invoke(matches: List<String>) {
    // A matches list shorter than two throws here, before anything is printed.
    httpsAuthService.authFailed(matches[1])
    pipe?.printError(out)
  }
}
