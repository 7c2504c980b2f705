package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import kotlinx.coroutines.flow.first

internal class LobbyConfigFetcher(
  private val settings: CodeWithMeSystemSettings,
) {
  // Waits for the first configuration that passes the check
  suspend fun fetch(): LobbyServerConfiguration = settings.currentConfig.first(LobbyLoadingCheck(null))
}
