@file:JvmName("SshConnectionServiceUtil")

package com.jetbrains.plugins.remotesdk.transport

import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SshSessionKey

// maps remote credentials to the key of an SSH session
fun remoteCredentialsToSessionKey(data: RemoteCredentials): SshSessionKey {
  // A null user name becomes an empty string, so credentials without a user still yield a key.
  return SshSessionKey(data.userName ?: "", data.host, data.port)
}
