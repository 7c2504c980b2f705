/*
 * Reports an auth failure for matches[1] to the authenticator, then prints the fixed message to
 * the terminal pipe.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe

internal class GitCloneAuthFailedLogError(
  private val httpsAuthService: GitHttpsGuiAuthenticator,
  private val pipe: DockerTerminalPipe.WithTty?,
  private val out: String,
) {
  suspend operator fun invoke(matches: List<String>) {
    httpsAuthService.authFailed(matches[1])
    // With no pipe nothing prints, but the failure was already reported above.
    pipe?.printError(out)
  }
}
