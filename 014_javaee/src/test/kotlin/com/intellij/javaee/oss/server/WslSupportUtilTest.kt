package com.intellij.javaee.oss.server

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class WslSupportUtilTest {
  @Test
  fun `custom options are appended to the trimmed base, and those with spaces or shell characters are quoted`() {
    // "  -Xmx1g " is trimmed; "-Dplain=1" stays bare, while the space in one option and the "?" in
    // another get them quoted.
    assertEquals("-Xmx1g -Dplain=1 \"-Dhome=/opt/my server\" \"-Dq=a?b\"",
                 combineJavaOpts("  -Xmx1g ", listOf("-Dplain=1", "-Dhome=/opt/my server", "-Dq=a?b")))
  }

  @Test
  fun `a blank or missing base gives the custom options alone`() {
    assertEquals("-Da=1 -Db=2", combineJavaOpts(null, listOf("-Da=1", "-Db=2")))
    assertEquals("-Da=1", combineJavaOpts("   ", listOf("-Da=1")))
  }

  @Test
  fun `a WSL UNC path gives its distribution root and name in both forms, and other paths do not match`() {
    // Group 1 is the distribution root and group 2 its name; in Kotlin source "\\\\wsl$" is the
    // text \\wsl$.
    val legacy = WSL_REGEX.matchEntire("\\\\wsl$\\Ubuntu\\home\\me\\server")!!
    assertEquals("\\\\wsl$\\Ubuntu", legacy.groupValues[1])
    assertEquals("Ubuntu", legacy.groupValues[2])
    val current = WSL_REGEX.matchEntire("\\\\wsl.localhost\\Debian-12\\opt")!!
    assertEquals("Debian-12", current.groupValues[2])
    assertNull(WSL_REGEX.matchEntire("C:\\Program Files\\server"))
    // The distribution root alone, with no path after it, does not match.
    assertNull(WSL_REGEX.matchEntire("\\\\wsl$\\Ubuntu"))
    assertEquals(true, WSL_PREFIXES.any { "\\\\wsl.localhost\\Debian-12\\opt".startsWith(it) })
  }
}
