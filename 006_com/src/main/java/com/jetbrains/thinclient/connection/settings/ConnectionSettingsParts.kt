package com.jetbrains.thinclient.connection.settings

/** The client's connection settings: [retryDelay] is how long it waits, in milliseconds, before it connects again. */
object ConnectionSettings {
  /**
   * One second (1000 ms) until set replaces it.
   */
  private val retryDelay = LongSetting(1000)

  fun retryDelay(): LongSetting = retryDelay
}

class LongSetting(private var value: Long) {
  fun get(): Long = value

  fun set(value: Long) {
    this.value = value
  }
}
