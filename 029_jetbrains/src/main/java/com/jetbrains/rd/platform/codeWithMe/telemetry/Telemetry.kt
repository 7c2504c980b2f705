/*
 * Describes a telemetry collector for connections. Getters return one Stats view per area, along
 * with writers and Settings, and each record method takes one Long sample. Most record methods,
 * along with setOverrideAllowed and reset, are marked ApiStatus.Internal. The getters,
 * forRemoteDev and recordTotalTime carry no such mark.
 */
package com.jetbrains.rd.platform.codeWithMe.telemetry

import org.jetbrains.annotations.ApiStatus

interface Telemetry {
  fun getWriters(): Array<Writer<*>>
  fun getSessionStats(): Stats
  fun getDiagnostics(): Stats
  fun getQueueStats(): Stats
  fun getRetryStats(): Stats
  fun getAuthStats(): Stats
  fun getPayloadStats(): Stats
  fun getTimingStats(): Stats
  fun getErrorStats(): Stats
  fun getCacheStats(): Stats
  fun getRenderStats(): Stats
  fun getIdleStats(): Stats
  fun getRequestStats(): Stats
  fun getSettings(): Settings
  fun getConnectionStats(): Stats

  /**
   * Picks a Stats view from a Boolean flag instead of from a fixed area.
   */
  fun forRemoteDev(isRemoteDev: Boolean): Stats

  @ApiStatus.Internal
  fun recordConnectTime(duration: Long)

  @ApiStatus.Internal
  fun recordHandshakeTime(duration: Long)

  @ApiStatus.Internal
  fun recordIdleTime(duration: Long)

  @ApiStatus.Internal
  fun recordRequestTime(duration: Long)

  @ApiStatus.Internal
  fun recordResponseTime(duration: Long)

  @ApiStatus.Internal
  fun recordFlushTime(duration: Long)

  @ApiStatus.Internal
  fun recordReadTime(duration: Long)

  @ApiStatus.Internal
  fun recordWriteTime(duration: Long)

  @ApiStatus.Internal
  fun recordPingTime(duration: Long)

  @ApiStatus.Internal
  fun recordAuthTime(duration: Long)

  fun recordTotalTime(duration: Long)

  @ApiStatus.Internal
  fun recordRetryTime(duration: Long)

  @ApiStatus.Internal
  fun recordPayloadSize(sizeBytes: Long)

  @ApiStatus.Internal
  fun recordQueueTime(duration: Long)

  @ApiStatus.Internal
  fun setOverrideAllowed(allowOverride: Boolean)

  @ApiStatus.Internal
  fun reset()
}
