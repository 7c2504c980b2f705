package com.intellij.clouds.docker.gateway.ui

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class BackendsListingTest {
  @TempDir
  lateinit var volume: Path

  /** Runs the listing script in [volume] as the helper container would, its output lines joined. */
  private fun listBackends(): String {
    // Stderr is discarded, so only the listing's output is parsed.
    val builder = ProcessBuilder("sh", "-c", SCRIPT).directory(volume.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD)
    // Without an inherited PWD the shell takes the working directory with symlinks resolved. That
    // is why the expected key below uses toRealPath.
    builder.environment().remove("PWD")
    val process = builder.start()
    // Lines are joined with no separator, since the parser goes by markers, not newlines.
    return process.inputStream.bufferedReader().readLines().joinToString("").also { process.waitFor() }
  }

  @Test
  fun `backends on the shared volume are read from their product info, folders without one are left out`() {
    Files.writeString(Files.createDirectories(volume.resolve("IU-241.14494")).resolve("product-info.json"), """
      {
        "name": "IntelliJ IDEA",
        "version": "2024.1",
        "buildNumber": "241.14494.240",
        "productCode": "IU",
        "launch": [ { "os": "Linux", "arch": "amd64", "launcherPath": "bin/idea.sh" }, { "os": "Linux", "arch": "aarch64" } ]
      }
    """.trimIndent())
    // A folder without product-info.json is left out of the result.
    Files.createDirectories(volume.resolve("broken"))

    val backends = BackendsSection.backendsInfoFromOutput(listBackends())

    assertEquals(listOf("${volume.toRealPath()}/IU-241.14494"), backends.keys.toList())
    val info = backends.values.single()
    assertEquals("IntelliJ IDEA 2024.1 241.14494.240", "${info.name} ${info.version} ${info.buildNumber}")
    // A launch entry without a launcherPath is still listed.
    assertEquals(listOf(LaunchInfo("Linux", "amd64"), LaunchInfo("Linux", "aarch64")), info.launch)
  }

  @Test
  fun `an entry without its folder name marker is an error`() {
    // An entry ending without the folder name marker throws IllegalStateException.
    assertThrows<IllegalStateException> { BackendsSection.backendsInfoFromOutput("{\"name\": \"x\"}%BACKEND_INFO_END_MARKER%") }
  }
}
