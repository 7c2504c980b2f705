package com.intellij.clouds.docker.gateway.actions

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.Main
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class NewDevcontainerActionTest {
  @Test
  fun `the start runs New devcontainer json on the project folder, its one selected file`() {
    val buffer = ByteArrayOutputStream()
    // File("") resolves to the working directory, which is passed as the one selected file.
    val exitCode = Main.run(arrayOf("--action", "Dev.Container.New", File("").absolutePath), PrintStream(buffer, true))
    val output = buffer.toString()
    assertEquals(0, exitCode, output)
    // Only the last output line is checked. The full output is the failure message.
    assertEquals("action Dev.Container.New performed", output.trim().lines().last(), output)
  }
}
