package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.connection.getSshId
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The socket of the local SSH agent, or null when none runs. */
val sshAuthSocketPath: String? get() = System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }

/** Adds the default keys to the local SSH agent; fails when ssh-add does. */
suspend fun runSshAddCommand() {
  // Running the process blocks, so it is moved to the IO dispatcher.
  withContext(Dispatchers.IO) {
    // Stderr is merged into stdout so that error text reaches the failure message. The output is
    // read to its end before waitFor, so a full pipe cannot stall the process.
    val process = ProcessBuilder("ssh-add").redirectErrorStream(true).start()
    val output = process.inputStream.readBytes().decodeToString()
    check(process.waitFor() == 0) { "ssh-add failed: $output" }
  }
}

/** The SSH configuration that this Docker server is reached through, if any. */
fun RemoteServer<DockerCloudConfiguration>.getSshConfig(): SshConfig? = getSshId()?.let { SshConfigManager.getInstance(null).findConfigById(it) }
