// Stand-in for the host platform's EnvironmentAwareHost: an attach host that runs commands and reads files, and
// finds out its operating system by running `uname -s` on it.
package com.intellij.xdebugger.attach;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.BaseProcessHandler;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.execution.process.ProcessOutputType;
import com.intellij.openapi.util.Key;
import com.intellij.xdebugger.attach.osHandlers.AttachOSHandler;

import java.io.IOException;
import java.io.InputStream;

public abstract class EnvironmentAwareHost implements XAttachHost {
  private volatile AttachOSHandler osHandler;

  public abstract BaseProcessHandler getProcessHandler(GeneralCommandLine commandLine) throws ExecutionException;

  public abstract InputStream getFileContent(String filePath) throws IOException;

  public abstract boolean canReadFile(String filePath);

  /** Runs the command on this host to its end and returns what it printed and its exit code. */
  public ProcessOutput getProcessOutput(GeneralCommandLine commandLine) throws ExecutionException {
    BaseProcessHandler handler = getProcessHandler(commandLine);
    ProcessOutput output = new ProcessOutput();
    handler.addProcessListener(new ProcessAdapter() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        if (ProcessOutputType.isStderr(outputType)) output.appendStderr(event.getText());
        else if (ProcessOutputType.isStdout(outputType)) output.appendStdout(event.getText());
      }
    });
    handler.startNotify();
    handler.waitFor();
    Integer exitCode = handler.getExitCode();
    output.setExitCode(exitCode == null ? -1 : exitCode);
    return output;
  }

  public AttachOSHandler getOsHandler() {
    if (osHandler == null) osHandler = AttachOSHandler.getAttachOsHandler(this);
    return osHandler;
  }
}
