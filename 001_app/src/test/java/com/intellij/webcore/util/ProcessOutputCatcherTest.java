package com.intellij.webcore.util;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProcessOutputCatcherTest {
  @Test
  void collectsStdoutStderrAndExitCode() throws ExecutionException {
    // The timeout is in milliseconds; 10 seconds leaves the short script ample time.
    ProcessOutput output = new ProcessOutputCatcher(new OSProcessHandler(new GeneralCommandLine("sh", "-c", "echo out; echo err >&2; exit 3")))
      .run(null, 10_000);

    assertEquals("out\n", output.getStdout());
    assertEquals("err\n", output.getStderr());
    assertEquals(3, output.getExitCode());
    assertFalse(output.isTimeout());
  }

  @Test
  void stopsAProcessThatOutlivesTheTimeout() throws ExecutionException {
    OSProcessHandler handler = new OSProcessHandler(new GeneralCommandLine("sleep", "30"));
    ProcessOutput output = new ProcessOutputCatcher(handler).run(null, 200);

    assertTrue(output.isTimeout());
    // After a timeout the process must have been ended, not merely left running.
    assertFalse(handler.getProcess().isAlive());
  }

  @Test
  void aTimeoutAlsoStopsTheChildThatKeepsTheOutputOpen() throws ExecutionException {
    long start = System.nanoTime();
    // The sleep inherits the shell's output, so ending only the shell would keep the output open
    // for 20 s; the 5 s bound catches that.
    ProcessOutput output = new ProcessOutputCatcher(new OSProcessHandler(new GeneralCommandLine("sh", "-c", "echo x; sleep 20")))
      .run(null, 500);

    assertTrue(output.isTimeout());
    assertEquals("x\n", output.getStdout());
    assertTrue(System.nanoTime() - start < 5_000_000_000L, "took " + (System.nanoTime() - start) / 1_000_000 + " ms");
  }
}
