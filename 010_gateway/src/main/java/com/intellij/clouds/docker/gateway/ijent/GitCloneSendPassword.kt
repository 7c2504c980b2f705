/*
 * Answers a password prompt by writing the authenticator's password for matches[1], plus a
 * newline, to the process stdin.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.platform.eel.EelProcess

internal class GitCloneSendPassword(
  private val httpsAuthService: GitHttpsGuiAuthenticator,
  private val process: EelProcess,
) {
  suspend operator fun invoke(matches: List<String>) {
    // A null answer sends an empty line, so the prompt still gets a reply.
    val password = httpsAuthService.providePassword(matches[1]) ?: ""
    process.stdin.send("$password\n".toByteArray())
  }
}
