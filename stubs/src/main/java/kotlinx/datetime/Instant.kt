// Stand-in for the date-time library's Instant (a maker's library that the project may not fetch): a point in time.
package kotlinx.datetime

import kotlin.time.Duration
import kotlin.time.toKotlinDuration

data class Instant(val value: java.time.Instant) : Comparable<Instant> {
  operator fun minus(other: Instant): Duration = java.time.Duration.between(other.value, value).toKotlinDuration()

  override fun compareTo(other: Instant): Int = value.compareTo(other.value)
}
