// Stand-in for the host platform's ScriptRunnerUtil: stops a process, asking first and then forcing it.
package com.intellij.execution.process;

public final class ScriptRunnerUtil {
  private ScriptRunnerUtil() { }

  /** Asks the process to stop, and kills it when it has not ended within the timeout; true when it has ended. */
  public static boolean terminateProcessHandler(ProcessHandler handler, long millisTimeout, String commandLine) {
    if (handler.isProcessTerminated()) return true;
    handler.destroyProcess();
    if (handler.waitFor(millisTimeout)) return true;
    if (handler instanceof BaseProcessHandler<?> processHandler) processHandler.getProcess().destroyForcibly();
    return handler.waitFor(millisTimeout);
  }
}
