package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.openapi.module.Module
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path

class LocalScheduledDebuggerConfigurationTest {
  @TempDir
  lateinit var home: Path

  @TempDir
  lateinit var resources: Path

  /**
   * Sets the OS name, the architecture and the host home for the action only. Afterwards each
   * property gets its old value back, or is cleared if it had none.
   */
  private fun <T> withMachine(os: String, arch: String, action: () -> T): T {
    val names = listOf("os.name", "os.arch", "standin.host.home")
    val old = names.associateWith { System.getProperty(it) }
    System.setProperty("os.name", os)
    System.setProperty("os.arch", arch)
    System.setProperty("standin.host.home", home.toString())
    try {
      return action()
    }
    finally {
      old.forEach { (name, value) -> if (value == null) System.clearProperty(name) else System.setProperty(name, value) }
    }
  }

  private fun runConfiguration(loader: ClassLoader) = object : ScheduledDebuggerRunConfiguration {
    override fun containsModule(module: Module): Boolean = true
    override val resourceClassLoader: ClassLoader = loader
  }

  @Test
  fun `the agent of this OS and architecture is installed from the resources and loaded on the port`() {
    // Resources are laid out as agent-binary/<os>/<arch>/. The 100 000 varying bytes let the copy
    // be checked byte for byte.
    val binary = resources.resolve("agent-binary/linux/x86_64/libscheduled.so")
    Files.createDirectories(binary.parent)
    Files.write(binary, ByteArray(100_000) { it.toByte() })
    // A null parent makes the temporary resources directory the only thing this loader sees.
    val loader = URLClassLoader(arrayOf(resources.toUri().toURL()), null)

    val parameter = withMachine("Linux", "amd64") {
      LocalScheduledDebuggerConfiguration(StandIn.project(), 5005).generateCommandLineParameter(runConfiguration(loader))
    }

    // An os.arch of "amd64" reads from the x86_64 resources but installs under linux-amd64 in the
    // home's system directory.
    val installed = home.resolve("system/scheduled-debugger/linux-amd64/libscheduled.so")
    assertEquals("-agentpath:$installed=bind=127.0.0.1:5005", parameter)
    assertArrayEquals(Files.readAllBytes(binary), Files.readAllBytes(installed))
  }

  @Test
  fun `an architecture without an agent binary is refused`() {
    // The resources are left empty, so no architecture has a binary here.
    val loader = URLClassLoader(arrayOf(resources.toUri().toURL()), null)
    val error = assertThrows<IllegalStateException> {
      withMachine("Linux", "sparc") {
        LocalScheduledDebuggerConfiguration(StandIn.project(), 5005).generateCommandLineParameter(runConfiguration(loader))
      }
    }
    assertEquals("Unsupported Architecture", error.message)
  }
}
