// Stand-in for the host platform's OSProcessHandler: watches a process that runs on this machine and hands on its output.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

public class OSProcessHandler extends BaseOSProcessHandler {
  private final Process process;
  private final String commandLine;
  private boolean hasPty;

  private final java.nio.charset.Charset charset;

  public OSProcessHandler(Process process, String commandLine) { this(process, commandLine, StandardCharsets.UTF_8); }

  public OSProcessHandler(Process process, String commandLine, java.nio.charset.Charset charset) {
    this.process = process;
    this.commandLine = commandLine;
    this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
  }

  /** How the output is read: in whole lines unless the options say to hand it on as it comes. */
  protected com.intellij.util.io.BaseOutputReader.Options readerOptions() { return com.intellij.util.io.BaseOutputReader.Options.NON_BLOCKING; }

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    this(start(commandLine), commandLine.getCommandLineString());
  }

  private static Process start(GeneralCommandLine commandLine) throws ExecutionException {
    try {
      return commandLine.createProcess();
    }
    catch (ExecutionException e) {
      throw new ProcessNotCreatedException(e.getMessage(), e, commandLine);
    }
  }

  public Process getProcess() { return process; }

  public String getCommandLine() { return commandLine; }

  public void setHasPty(boolean hasPty) { this.hasPty = hasPty; }

  public boolean hasPty() { return hasPty; }

  @Override
  public void destroyProcess() {
    if (isStartNotified()) super.destroyProcess();
    else destroyWithChildren(process);
  }

  /** Ends the process and the processes it started, whose output would otherwise stay open. */
  private static void destroyWithChildren(Process process) {
    process.descendants().forEach(ProcessHandle::destroy);
    process.destroy();
  }

  @Override
  public boolean isProcessTerminated() { return super.isProcessTerminated() || (!isStartNotified() && !process.isAlive()); }

  @Override
  public OutputStream getProcessInput() { return process.getOutputStream(); }

  @Override
  protected void startProcessing() {
    CountDownLatch streamsRead = new CountDownLatch(2);
    ProcessIOExecutorService.INSTANCE.execute(() -> read(process.getInputStream(), ProcessOutputType.STDOUT, streamsRead));
    ProcessIOExecutorService.INSTANCE.execute(() -> read(process.getErrorStream(), ProcessOutputType.STDERR, streamsRead));
    ProcessIOExecutorService.INSTANCE.execute(() -> {
      try {
        int exitCode = process.waitFor();
        streamsRead.await();
        notifyProcessTerminated(exitCode);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
  }

  private void read(InputStream stream, ProcessOutputType type, CountDownLatch streamsRead) {
    boolean splitToLines = readerOptions().splitToLines();
    try (Reader reader = new InputStreamReader(stream, charset)) {
      char[] buffer = new char[8192];
      StringBuilder line = new StringBuilder();
      int n;
      while ((n = reader.read(buffer)) >= 0) {
        if (!splitToLines) {
          if (n > 0) notifyTextAvailable(new String(buffer, 0, n), type);
          continue;
        }
        for (int i = 0; i < n; i++) {
          line.append(buffer[i]);
          if (buffer[i] == '\n') {
            notifyTextAvailable(line.toString(), type);
            line.setLength(0);
          }
        }
        if (!reader.ready() && line.length() > 0) {
          notifyTextAvailable(line.toString(), type);
          line.setLength(0);
        }
      }
      if (line.length() > 0) notifyTextAvailable(line.toString(), type);
    }
    catch (IOException ignored) {
      // the stream closes when the process is destroyed
    }
    finally {
      streamsRead.countDown();
    }
  }

  @Override
  protected void destroyProcessImpl() { destroyWithChildren(process); }

  /**
   * Reports the process as ended with exit code 0, unlike the platform's handler, which reports it
   * as detached.
   */
  @Override
  protected void detachProcessImpl() { notifyProcessTerminated(0); }
}
