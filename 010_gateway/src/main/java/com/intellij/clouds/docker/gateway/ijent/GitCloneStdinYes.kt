/*
 * Writes "yes" and a newline to the process stdin, whatever the matches hold.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.platform.eel.EelProcess

internal class GitCloneStdinYes(
  private val process: EelProcess,
) {
  suspend operator fun invoke(matches: List<String>) {
    process.stdin.send("yes\n".toByteArray())
  }
}
