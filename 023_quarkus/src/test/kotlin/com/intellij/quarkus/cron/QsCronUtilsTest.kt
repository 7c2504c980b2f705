package com.intellij.quarkus.cron

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class QsCronUtilsTest {
  @Test
  fun `a cron value is simple unless it holds or starts a config placeholder`() {
    assertTrue(isSimpleValue("0 15 10 * * ?"))
    // A placeholder anywhere in the value makes it not simple, and so does null.
    assertFalse(isSimpleValue("{cron.expr}"))
    assertFalse(isSimpleValue("0 {minute} * * * ?"))
    assertFalse(isSimpleValue(null))
  }
}
