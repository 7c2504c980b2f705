// Stand-in for the SSH plug-in's CapturingSshProcessHandler: runs a remote process to its end and keeps its output.
package com.intellij.ssh.process;

import com.intellij.execution.process.ProcessOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

public class CapturingSshProcessHandler extends com.intellij.execution.process.OSProcessHandler {
  private final SshExecProcess myProcess;
  private final Charset myCharset;

  public CapturingSshProcessHandler(SshExecProcess process, Charset charset, String commandLine) {
    super(process, commandLine, charset);
    myProcess = process;
    myCharset = charset == null ? StandardCharsets.UTF_8 : charset;
  }

  private CompletableFuture<String> read(InputStream stream) {
    return CompletableFuture.supplyAsync(() -> {
      try {
        return new String(stream.readAllBytes(), myCharset);
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }

  public ProcessOutput runProcess() {
    CompletableFuture<String> stdout = read(myProcess.getInputStream());
    CompletableFuture<String> stderr = read(myProcess.getErrorStream());
    ProcessOutput output = new ProcessOutput();
    try {
      output.setExitCode(myProcess.waitFor());
      output.appendStdout(stdout.join());
      output.appendStderr(stderr.join());
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      myProcess.destroy();
    }
    return output;
  }
}
