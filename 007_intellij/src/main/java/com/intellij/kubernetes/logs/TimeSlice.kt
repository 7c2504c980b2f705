package com.intellij.kubernetes.logs

import java.time.Instant

/**
 * The period logs are shown for: from [beginTime] to [endTime], both included; a missing end leaves the period
 * open on that side.
 */
data class TimeSlice(val beginTime: Instant? = null, val endTime: Instant? = null) {
  /**
   * Both bounds are inclusive: a time equal to beginTime or endTime is inside. TimeSlice()
   * contains every instant.
   */
  operator fun contains(time: Instant): Boolean =
    (beginTime == null || !time.isBefore(beginTime)) && (endTime == null || !time.isAfter(endTime))
}
