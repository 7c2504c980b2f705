package com.intellij.cwm.plugin.options

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The lobby server that sessions are announced to: still being found, or its address. */
sealed class LobbyServerConfiguration {
  /**
   * While the configuration is Loading, CodeWithMeActionHandler starts nothing and does not retry.
   */
  object Loading : LobbyServerConfiguration()

  class Loaded(val url: String) : LobbyServerConfiguration()
}

/**
 * The host's collaboration settings: the lobby server's address, from the system property `cwm.lobby.url`; by default a
 * lobby server on this machine.
 */
@Service(Service.Level.APP)
class CodeWithMeSystemSettings {
  /**
   * The property is read once, when the service is made; after that only setLobbyUrl changes the
   * address. This service never sets Loading itself.
   */
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Loaded(System.getProperty("cwm.lobby.url") ?: DEFAULT_LOBBY_URL))

  /**
   * Callers only read the state; setLobbyUrl is the sole way to change it.
   */
  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrl(url: String) {
    config.value = LobbyServerConfiguration.Loaded(url)
  }

  companion object {
    /**
     * The loopback address on port 8090.
     */
    const val DEFAULT_LOBBY_URL = "http://127.0.0.1:8090"

    fun getInstance(): CodeWithMeSystemSettings = service()
  }
}

/** A token of the enterprise service for the session's requests. */
class CwmAuthToken(val value: String, val expiresAtMillis: Long?)

/** The enterprise service's token, or why there is none. */
sealed class EnterpriseAuthTokenResult {
  class Success(val token: CwmAuthToken) : EnterpriseAuthTokenResult()

  /**
   * Each kind of failure carries a message; only GenericError also keeps a cause, which may be
   * null.
   */
  sealed class Failure(val message: String) : EnterpriseAuthTokenResult() {
    class GenericError(message: String, val cause: Throwable?) : Failure(message)
    class LoginRequired(message: String) : Failure(message)
    class NetworkError(message: String) : Failure(message)
    class Timeout(message: String) : Failure(message)
    class ValidationError(message: String) : Failure(message)
  }
}
