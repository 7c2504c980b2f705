package com.intellij.quarkus.run

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.util.Key
import com.intellij.quarkus.run.application.QsKillableProcessHandler
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.charset.StandardCharsets

class QsKillableProcessHandlerTest {
  @Test
  fun `an echoed dev mode command is confirmed with Enter`() {
    // prints "r" as a terminal echoes the key, then waits for the key that confirms it
    val process = ProcessBuilder("sh", "-c", "printf r; head -c 1 > /dev/null; echo confirmed").start()
    val handler = QsKillableProcessHandler(process, "sh", StandardCharsets.UTF_8, null)
    val output = StringBuffer()
    handler.addProcessListener(object : ProcessListener {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        output.append(event.text)
      }
    })
    handler.startNotify()
    val ended = handler.waitFor(10_000)
    if (!ended) process.destroyForcibly()
    assertTrue(ended, "the process waited for Enter: $output")
    assertTrue(output.contains("confirmed"), output.toString())
  }
}
