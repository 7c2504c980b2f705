// Stand-in for the host platform's ProcessTerminatedListener: prints the exit code of a process into its output
// when it ends.
package com.intellij.execution.process;

public class ProcessTerminatedListener {
  public static void attach(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessAdapter() {
      @Override
      public void processTerminated(ProcessEvent event) {
        processHandler.notifyTextAvailable("\nProcess finished with exit code " + event.getExitCode() + "\n", ProcessOutputTypes.SYSTEM);
      }
    });
  }
}
