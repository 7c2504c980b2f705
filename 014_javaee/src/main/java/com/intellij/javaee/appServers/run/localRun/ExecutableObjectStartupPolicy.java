package com.intellij.javaee.appServers.run.localRun;

import com.intellij.execution.runners.ProgramRunner;

import org.jetbrains.annotations.Nullable;

/** Starts and stops a local server with scripts. */
public interface ExecutableObjectStartupPolicy {
  /**
   * Each of these may return null, so callers must check before use.
   */
  @Nullable ScriptHelper createStartupScriptHelper(ProgramRunner runner);

  @Nullable ScriptHelper createShutdownScriptHelper(ProgramRunner runner);

  @Nullable EnvironmentHelper getEnvironmentHelper();
}
