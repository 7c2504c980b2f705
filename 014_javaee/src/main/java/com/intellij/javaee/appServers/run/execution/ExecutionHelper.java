package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunConfiguration.RestartSingletonResult;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.execution.update.UpdatingPolicy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.util.Key;

import org.jetbrains.annotations.Nullable;

/** Starts a server run: creates the server instance and the process handler that follows its connection. */
public class ExecutionHelper {
  /** The executor a server run was started with, kept on its process handler. */
  public static final Key<Executor> EXECUTOR_KEY = Key.create("javaee.run.executor");

  private final CommonStrategy myStrategy;

  public ExecutionHelper(CommonStrategy strategy) {
    myStrategy = strategy;
  }

  public ExecutionResult startServer(Executor executor) throws ExecutionException {
    // The server instance is created first; if that throws, no handler is made and the run does
    // not start.
    J2EEServerInstance instance = myStrategy.createServerInstance();
    J2EEProcessHandler handler = new J2EEProcessHandler(instance, myStrategy);
    // The executor is kept on the handler under EXECUTOR_KEY, so code that holds only the handler
    // can read it later.
    handler.putUserData(EXECUTOR_KEY, executor);
    return new DefaultExecutionResult(handler);
  }

  /**
   * Running this configuration again while its server runs: the user picks an updating policy, which updates the running
   * server in place; without one (or with no server running) the run is restarted after asking.
   */
  public static RestartSingletonResult restart(CommonStrategy strategy, Executor executor) {
    J2EEProcessHandler running = findRunning(strategy);
    // With no running process of this configuration there is nothing to update in place.
    if (running == null) return RestartSingletonResult.ASK_AND_RESTART;
    UpdatingPolicy policy = strategy.selectUpdatingPolicy(executor);
    // Null means no updating policy was picked, so the run is restarted after asking.
    if (policy == null) return RestartSingletonResult.ASK_AND_RESTART;
    policy.update(strategy, running.getServerInstance());
    // The server was updated in place, so the running process is kept.
    return RestartSingletonResult.NO_FURTHER_ACTION;
  }

  private static @Nullable J2EEProcessHandler findRunning(CommonStrategy strategy) {
    for (ProcessHandler handler : ExecutionManager.getInstance(strategy.getProject()).getRunningProcesses()) {
      // Matched by configuration name only, so two configurations with the same name count as one;
      // the first running match wins.
      if (handler instanceof J2EEProcessHandler j2eeHandler && j2eeHandler.getStrategy().getName().equals(strategy.getName())) {
        return j2eeHandler;
      }
    }
    return null;
  }
}
