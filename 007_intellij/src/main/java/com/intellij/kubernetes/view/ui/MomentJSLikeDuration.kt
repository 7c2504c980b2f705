package com.intellij.kubernetes.view.ui

import java.time.Duration
import java.time.OffsetDateTime
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * The time from [from] to [to] in whole units, each rounded from the one below it as moment.js rounds for
 * humanized durations: 89 seconds make 1 minute, 90 make 2.
 */
class MomentJSLikeDuration(from: OffsetDateTime, to: OffsetDateTime) {
  private val millis: Long = Duration.between(from, to).toMillis()

  /** Whether [to] lies before [from]. */
  val negative: Boolean = millis < 0

  /**
   * Each unit is rounded from the already rounded unit below, not from the millis. 89,500 ms gives
   * 90 s, then 1.5 min, which rounds to 2.
   */
  val seconds: Long = (abs(millis) / 1000.0).roundToLong()
  val minutes: Long = (seconds / 60.0).roundToLong()
  val hours: Long = (minutes / 60.0).roundToLong()
  val days: Long = (hours / 24.0).roundToLong()

  /** Months of the mean length of a Gregorian month, 146097 / 4800 days. */
  val months: Long = (days * 4800.0 / 146097).roundToLong()
  /**
   * Years count 365 days, not twelve mean months: 548 days is 1.501 years, rounded to 2.
   */
  val years: Long = (days / 365.0).roundToLong()
}
