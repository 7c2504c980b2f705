package com.intellij.javaee.oss.util;

import com.intellij.execution.Executor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.run.execution.ExecutionHelper;
import com.intellij.javaee.oss.server.JavaeeServerConnector;

import org.jetbrains.annotations.Nullable;

/** Finds the executor (run, debug…) a server instance's run was started with. */
public class RunEnvironmentProvider {
  private final JavaeeServerConnector myInstance;

  public RunEnvironmentProvider(JavaeeServerConnector instance) {
    myInstance = instance;
  }

  public @Nullable Executor getExecutor() {
    ProcessHandler handler = myInstance.getProcessHandler();
    // Null before the run has a process handler, or when the handler carries no executor.
    return handler == null ? null : handler.getUserData(ExecutionHelper.EXECUTOR_KEY);
  }
}
