package com.intellij.clouds.docker.gateway.connection.recent

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.time.Instant
import java.util.Date

class ParseDateTest {
  @Test
  fun `the creation time that Docker reports is read as an instant`() {
    // Nanoseconds are cut to milliseconds, the finest that Date holds.
    assertEquals(Date.from(Instant.parse("2024-03-05T10:15:30.123Z")), parseDate("2024-03-05T10:15:30.123456789Z"))
  }

  @Test
  fun `text that is not an ISO instant gives null`() {
    // Without a zone designator the text is not an instant and gives null.
    assertNull(parseDate("2024-03-05T10:15:30"))
    assertNull(parseDate("yesterday"))
  }
}
