package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.JavaParameters;

/** Starts a local server as a Java process whose parameters the integration builds. */
public interface JavaCommandLineStartupPolicy {
  /**
   * Throwing ExecutionException here ends the run before any server handler is created.
   */
  JavaParameters createCommandLine(CommonStrategy configuration) throws ExecutionException;
}
