package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.JavaCommandLineStartupPolicy;

/** A local run whose server is a Java process built by the integration's startup policy. */
public class JavaCommandLineLocalState implements RunProfileState {
  private final JavaCommandLineStartupPolicy myPolicy;
  private final CommonStrategy myStrategy;
  private final ExecutionHelper myHelper;

  public JavaCommandLineLocalState(JavaCommandLineStartupPolicy policy, CommonStrategy strategy, Executor executor,
                                   ExecutionEnvironment environment, ExecutionHelper helper) {
    myPolicy = policy;
    myStrategy = strategy;
    myHelper = helper;
  }

  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) throws ExecutionException {
    // The Java process is launched before the server is followed, so a failure to build or start
    // the command line throws before any handler exists.
    myPolicy.createCommandLine(myStrategy).toCommandLine().createProcess();
    return myHelper.startServer(executor);
  }
}
