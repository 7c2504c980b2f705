/*
 * Reacts to git clone stdout: fingerprint, username and password prompts are answered through the
 * process, authentication and access failures go to error handlers, and other text is echoed to
 * the terminal pipe when present.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.platform.eel.EelProcess
import kotlinx.coroutines.channels.consume
import java.nio.charset.StandardCharsets

internal suspend fun DockerTerminalPipe.WithTty?.readCloneOutput(
  process: EelProcess,
  authenticator: GitHttpsGuiAuthenticator,
) {
  // consume cancels the stdout channel once the loop ends or throws.
  process.stdout.consume {
    for (bitesChunk in this) {
      val chunk = String(bitesChunk, StandardCharsets.UTF_8)
      // Patterns are checked in this order, and a non-null result means the chunk was handled, so
      // it is not printed.
      if (askFingerprint.matchRegex(chunk) { GitCloneStdinYes(process)(it) } != null) continue
      if (askUsername.matchRegex(chunk) { GitCloneSendUsername(authenticator, process)(it) } != null) continue
      if (askPassword.matchRegex(chunk) { GitCloneSendPassword(authenticator, process)(it) } != null) continue
      if (authFailed.matchRegex(chunk) { GitCloneAuthFailedPrintError(authenticator, this@readCloneOutput, chunk)(it) } != null) continue
      if (unableToAccess.matchRegex(chunk) { GitCloneAuthFailedLogError(authenticator, this@readCloneOutput, chunk)(it) } != null) continue
      // Unknown output. Do nothing, just transfer to user side
      this@readCloneOutput?.print(chunk)
    }
  }
}
