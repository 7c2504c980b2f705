package com.jetbrains.thinclient.settings.timeouts

import com.jetbrains.thinclient.connection.settings.LongSetting

/** The client's network timeouts, in milliseconds: [staleLatencyTimeout] is how long a latency report stays current. */
class NetworkTimeouts private constructor() {
  /**
   * 10_000 ms: a latency report older than ten seconds counts as stale.
   */
  private val staleLatency = LongSetting(10_000)

  fun staleLatencyTimeout(): LongSetting = staleLatency

  companion object {
    val instance: NetworkTimeouts = NetworkTimeouts()
  }
}
