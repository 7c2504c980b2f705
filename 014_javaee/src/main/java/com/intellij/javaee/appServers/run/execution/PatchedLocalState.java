package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.util.EnvironmentVariable;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.RunnerSpecificLocalConfigurationBit;
import com.intellij.javaee.appServers.run.localRun.ExecutableObject;

/** A local run started by scripts: the user's startup script runs first, then the server is followed as in any run. */
public class PatchedLocalState implements RunProfileState {
  private final RunnerSpecificLocalConfigurationBit myLocalSettings;
  private final CommonStrategy myStrategy;
  private final ExecutionHelper myHelper;

  public PatchedLocalState(RunnerSpecificLocalConfigurationBit localSettings, CommonStrategy strategy, RunnerSettings runnerSettings,
                           Executor executor, ExecutionHelper helper) {
    myLocalSettings = localSettings;
    myStrategy = strategy;
    myHelper = helper;
  }

  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) throws ExecutionException {
    // Without local settings or a startup script, nothing is launched and only the server is
    // followed.
    ExecutableObject script = myLocalSettings == null ? null : myLocalSettings.getStartupInfo().getScript();
    if (script != null) {
      GeneralCommandLine commandLine = script.createCommandLine();
      // The working directory is set only when the configuration names one; otherwise the command
      // line keeps its default.
      if (myStrategy.getWorkingDirectory() != null) commandLine.setWorkDirectory(myStrategy.getWorkingDirectory());
      // Variables are added only when enabled; for a repeated name, the later entry in the list
      // wins.
      if (myLocalSettings.USE_ENV_VARIABLES) {
        for (EnvironmentVariable variable : myLocalSettings.getEnvVariables()) {
          commandLine.getEnvironment().put(variable.getName(), variable.getValue());
        }
      }
      // The script's process is started but not waited for; the server is followed at once,
      // whether or not the script has finished.
      new OSProcessHandler(commandLine).startNotify();
    }
    return myHelper.startServer(executor);
  }
}
