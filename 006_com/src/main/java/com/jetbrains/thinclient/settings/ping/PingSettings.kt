package com.jetbrains.thinclient.settings.ping

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The client's ping settings: [updateIntervalSetting] is how often the shown ping is updated. */
class PingSettings private constructor() {
  /**
   * One second by default, shared through the single instance.
   */
  private val updateInterval = Setting(1.seconds)

  fun updateIntervalSetting(): Setting = updateInterval

  class Setting(private var value: Duration) {
    /**
     * The value is a Duration, typed here as Any.
     */
    fun value(): Any = value
  }

  companion object {
    val instance: PingSettings = PingSettings()
  }
}
