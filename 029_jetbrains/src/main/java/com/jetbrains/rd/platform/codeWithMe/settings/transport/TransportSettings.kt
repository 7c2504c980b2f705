package com.jetbrains.rd.platform.codeWithMe.settings.transport

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** The connection settings of sessions and their transports; each starts at its default and may be changed. */
object TransportSettings {
  /** One setting's current value. */
  class Setting<T>(@Volatile var value: T) {
    /**
     * Same as reading the volatile field, so it sees the latest write from any thread.
     */
    fun value(): T = value
  }

  object SessionServices {
    /** How long the transport creators have to bring up a session. */
    val creationTimeout = Setting(30.seconds)

    /** How long a created session has to report that it is ready. */
    val readyTimeout = Setting(10.seconds)

    /** How long a broken session may wait to be resumed. */
    val sessionResumeTimeout = Setting(1.minutes)

    /** How long a TURN socket stays open after its client is done. */
    val socketCloseDelay = Setting(5.seconds)

    /**
     * Private, so callers can read the reconnect delay but cannot change it.
     */
    private val reconnectDelaySetting = Setting(5.seconds)

    /** How long a reconnect loop waits between its attempts. */
    val reconnectDelay: Duration get() = reconnectDelaySetting.value

    /**
     * Returns the object itself, so every caller shares the same settings.
     */
    fun getSettings(): SessionServices = this

    private val checkInterval = Setting(10.seconds)
    /**
     * 64 * 1024 * 1024 = 67,108,864 bytes.
     */
    private val maxWeight = Setting(64 * 1024 * 1024)
    private val connectionIdleTimeout = Setting(30.seconds)
    private val pingsInterval = Setting(1.seconds)
    private val transportLifetimeTerminationDelay = Setting(500.milliseconds)

    /** How often the client registry checks its entries. */
    fun checkInterval(): Setting<Duration> = checkInterval

    /** How many bytes a client may have waiting before the registry drops it. */
    fun maxWeight(): Setting<Int> = maxWeight

    /**
     * Each getter reads the current value, so a change applies only to later reads.
     */
    fun getConnectionIdleTimeout(): Duration = connectionIdleTimeout.value
    fun setConnectionIdleTimeout(value: Duration) { connectionIdleTimeout.value = value }

    fun getPingsInterval(): Duration = pingsInterval.value
    fun setPingsInterval(value: Duration) { pingsInterval.value = value }

    fun getTransportLifetimeTerminationDelay(): Duration = transportLifetimeTerminationDelay.value
    fun setTransportLifetimeTerminationDelay(value: Duration) { transportLifetimeTerminationDelay.value = value }
  }
}
