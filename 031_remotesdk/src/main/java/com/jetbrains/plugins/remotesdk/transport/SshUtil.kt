package com.jetbrains.plugins.remotesdk.transport

import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SshException
import com.intellij.ssh.connectionBuilder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

object SshUtil {
  /**
   * Five minutes. A larger archive or a slower host makes untar fail with a timeout rather than
   * wait forever.
   */
  private const val UNTAR_TIMEOUT_SECONDS = 300L

  /**
   * Extracts a gzipped tar archive that is on the remote host into the remote directory, with the host's tar.
   */
  fun untar(credentials: RemoteCredentials, archivePath: String, targetDirectory: String) {
    // Both paths are quoted, so spaces or quotes stay inside one argument; for example /tmp/it's
    // becomes '/tmp/it'\''s'.
    val process = credentials.connectionBuilder().execBuilder("tar -xzf ${quote(archivePath)} -C ${quote(targetDirectory)}").execute()
    try {
      // Stderr is drained on another thread during the wait. Otherwise tar could block on a full
      // pipe and only end at the timeout.
      val stderr = CompletableFuture.supplyAsync { process.errorStream.bufferedReader().readText() }
      if (!process.waitFor(UNTAR_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
        throw SshException("Extracting $archivePath timed out")
      }
      if (process.exitValue() != 0) {
        throw SshException("Extracting $archivePath failed with exit code ${process.exitValue()}: ${stderr.join()}")
      }
    }
    finally {
      // This runs on every path, so a tar that timed out or failed is not left running.
      process.destroy()
    }
  }

  /** The text as one POSIX shell word: single-quoted, with its own single quotes escaped. */
  @JvmStatic
  fun quote(path: String) = "'" + path.replace("'", "'\\''") + "'"
}
