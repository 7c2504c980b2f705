/*
 * A suspend callback that has the host create a new session and stores it under the host's key.
 */
package com.jetbrains.rdserver.options

import kotlinx.coroutines.CoroutineScope

internal class BackendRemoteSettingsHostBindClosure1x1(
  private val host: BackendRemoteSettingsHost
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Every call creates a fresh session for that key.
    host.model.remoteSettingsSessions[host.key] = host.createNewSession()
  }
}
