package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;

/** A remote run connects to a server that is already running. */
public class J2EERemoteState implements RunProfileState {
  private final CommonStrategy myStrategy;

  public J2EERemoteState(CommonStrategy strategy) {
    myStrategy = strategy;
  }

  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) throws ExecutionException {
    // No process is launched here; the run only follows the server through the handler that
    // ExecutionHelper creates.
    return new ExecutionHelper(myStrategy).startServer(executor);
  }
}
