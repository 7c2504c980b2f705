package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.options.LobbyServerConfiguration

internal class LobbyLoadingCheck(private val source: Any?) : suspend (LobbyServerConfiguration) -> Boolean {
  override suspend operator fun invoke(configuration: LobbyServerConfiguration): Boolean {
    val flag = ControlFlags.flag()
    val isLoading = configuration is LobbyServerConfiguration.Loading
    // The result is inverted while the control flag is set
    return if (flag != null) !isLoading else isLoading
  }
}
