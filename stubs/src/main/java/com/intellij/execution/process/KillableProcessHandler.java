// Stand-in for the host platform's KillableProcessHandler: a process handler that can kill its process.
package com.intellij.execution.process;

public class KillableProcessHandler extends OSProcessHandler {
  public KillableProcessHandler(Process process, String commandLine) { super(process, commandLine); }

  /** A handler that deletes the files once the process has ended. */
  public KillableProcessHandler(Process process, String commandLine, java.nio.charset.Charset charset, java.util.Set<java.io.File> filesToDelete) {
    super(process, commandLine, charset);
    if (filesToDelete != null && !filesToDelete.isEmpty()) {
      addProcessListener(new ProcessListener() {
        @Override
        public void processTerminated(ProcessEvent event) {
          for (java.io.File file : filesToDelete) file.delete();
        }
      });
    }
  }

  public void killProcess() { getProcess().destroyForcibly(); }

  /** Starts the command line's process. */
  public KillableProcessHandler(com.intellij.execution.configurations.GeneralCommandLine commandLine) throws com.intellij.execution.ExecutionException {
    this(commandLine.createProcess(), commandLine.getCommandLineString());
  }
}
