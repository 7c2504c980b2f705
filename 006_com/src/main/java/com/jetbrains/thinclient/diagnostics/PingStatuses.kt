package com.jetbrains.thinclient.diagnostics

/** How good a ping is. */
class PingStatus private constructor() {
  companion object {
    /**
     * Nested in the companion, so it is named PingStatus.Status; PingStatus itself cannot be
     * built.
     */
    sealed class Status {
      object Normal : Status()
      object Warning : Status()
      object Danger : Status()
    }
  }
}

/** The network latency to the host as the client knows it. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** The last value, which no newer report confirmed in time. */
  data class NoValueFromGateway(val latency: Int) : ThinClientNetworkLatency()
}
