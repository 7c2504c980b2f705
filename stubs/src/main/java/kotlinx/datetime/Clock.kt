// Stand-in for the date-time library's Clock (a maker's library that the project may not fetch): the system clock.
package kotlinx.datetime

interface Clock {
  fun now(): Instant

  object System : Clock {
    override fun now(): Instant = Instant(java.time.Instant.now())
  }
}
