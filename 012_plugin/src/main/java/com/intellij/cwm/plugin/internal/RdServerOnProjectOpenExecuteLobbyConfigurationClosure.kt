package com.intellij.cwm.plugin.internal

import com.intellij.cwm.plugin.options.LobbyServerConfiguration

internal class RdServerOnProjectOpenExecuteLobbyConfigurationClosure : suspend (LobbyServerConfiguration) -> Boolean {
  // The configuration is ready once it is no longer in the loading state.
  override suspend fun invoke(configuration: LobbyServerConfiguration): Boolean {
    return configuration !is LobbyServerConfiguration.Loading
  }
}
