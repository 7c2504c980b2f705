package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.git.GitHttpsGuiAuthenticator
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.platform.eel.EelProcess
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GitCloneOutputTest {
  /** A git process whose output is given and whose input is kept. */
  private class GitProcess(output: List<String>) : EelProcess {
    /**
     * With unlimited capacity, trySend never fails and writes never suspend.
     */
    override val stdin = Channel<ByteArray>(Channel.UNLIMITED)
    override val stdout = Channel<ByteArray>(Channel.UNLIMITED).apply {
      output.forEach { trySend(it.toByteArray()) }
      // Closing stdout ends the reader after the given output.
      close()
    }
    override val exitCode: Deferred<Int> = CompletableDeferred(0)

    fun input(): String {
      // Closing stdin first lets the loop end after the bytes already written.
      stdin.close()
      return runBlocking { buildString { for (bytes in stdin) append(bytes.decodeToString()) } }
    }
  }

  @Test
  fun `the host key prompt is answered yes, other output goes to the terminal`() = runBlocking {
    val process = GitProcess(listOf(
      "Cloning into '.'...\r\n",
      "The authenticity of host 'github.com' can't be established.\r\nAre you sure you want to continue connecting (yes/no/[fingerprint])? ",
    ))
    // The pipe runs in this scope, which returns only after its child coroutines have ended.
    val printed = coroutineScope {
      val pipe = DockerTerminalPipe.WithTty(this)
      pipe.readCloneOutput(process, GitHttpsGuiAuthenticator.getInstance(null))
      pipe.text.replayCache.joinToString("")
    }
    assertEquals("yes\n", process.input())
    // The host key prompt is answered, not printed. Only the clone line reaches the terminal.
    assertEquals("Cloning into '.'...\r\n", printed)
  }

  @Test
  fun `prompts name the host they ask for`() {
    // A leading carriage return before the prompt still matches.
    assertEquals("github.com", askUsername.find("\rUsername for 'https://github.com': ")?.groupValues?.get(1))
    assertEquals("user@git.example.org", askPassword.find("Password for 'http://user@git.example.org': ")?.groupValues?.get(1))
    // Only the host is captured, not the repository path.
    assertEquals("github.com", authFailed.find("fatal: Authentication failed for 'https://github.com/org/repo.git/'")?.groupValues?.get(1))
    assertEquals("gitlab.com", unableToAccess.find("fatal: unable to access 'https://gitlab.com/org/repo.git/': 403")?.groupValues?.get(1))
    // A prompt without a quoted URL does not match.
    assertNull(askUsername.find("Username: "))
  }
}
