// Stand-in for the host platform's ApplicationCommandLineState: the state of a run of a Java main class: the Java
// process's parameters, prepared for a target and started.
package com.intellij.execution.application;

import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.JavaRunConfigurationBase;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.TargetProgressIndicator;
import com.intellij.execution.target.TargetedCommandLine;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.execution.ParametersListUtil;

import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

public abstract class ApplicationCommandLineState<T extends JavaRunConfigurationBase> implements RunProfileState {
  protected final T myConfiguration;
  private final ExecutionEnvironment environment;
  private JavaParameters javaParameters;

  protected ApplicationCommandLineState(T configuration, ExecutionEnvironment environment) {
    this.myConfiguration = configuration;
    this.environment = environment;
  }

  public T getConfiguration() { return myConfiguration; }

  public ExecutionEnvironment getEnvironment() { return environment; }

  protected boolean isProvidedScopeIncluded() { return false; }

  /** The parameters of the Java process: the main class, the VM options and the program parameters of the configuration. */
  public JavaParameters getJavaParameters() {
    // The parameters are built once and cached, so later configuration changes are not seen;
    // unlike the platform, no JDK or class path is set.
    if (javaParameters == null) {
      JavaParameters parameters = new JavaParameters();
      parameters.setMainClass(myConfiguration.getRunClass());
      String vmParameters = myConfiguration.getVMParameters();
      if (vmParameters != null) parameters.getVMParametersList().addAll(java.util.List.of(ParametersListUtil.parseToArray(vmParameters)));
      String programParameters = myConfiguration.getProgramParameters();
      if (programParameters != null) parameters.getProgramParametersList().addAll(java.util.List.of(ParametersListUtil.parseToArray(programParameters)));
      parameters.setWorkingDirectory(myConfiguration.getWorkingDirectory());
      javaParameters = parameters;
    }
    return javaParameters;
  }

  /** Prepares the target and then runs the computation (the stand-in runs on this machine, prepared at once). */
  protected <R> Promise<R> prepareTargetToCommandExecution(ExecutionEnvironment env, Logger logger, String logFailureMessage,
                                                          ThrowableComputable<? extends R, ? extends ExecutionException> afterPreparation) {
    try {
      return Promises.resolvedPromise(afterPreparation.compute());
    }
    catch (ExecutionException e) {
      logger.warn(logFailureMessage, e);
      return Promises.rejectedPromise(e);
    }
  }

  public void prepareTargetEnvironmentRequest(TargetEnvironmentRequest request, TargetProgressIndicator targetProgressIndicator)
    throws ExecutionException { }

  public void handleCreatedTargetEnvironment(TargetEnvironment environment, TargetProgressIndicator targetProgressIndicator)
    throws ExecutionException { }

  /** Starts the Java process and returns its handler. */
  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) throws ExecutionException {
    com.intellij.execution.configurations.GeneralCommandLine commandLine = getJavaParameters().toCommandLine();
    Process process = commandLine.createProcess();
    // No targeted command line is passed, so the handler's command-line text is empty.
    return new DefaultExecutionResult(createProcessHandler(null, null, null, process));
  }

  protected OSProcessHandler createProcessHandler(TargetEnvironment remoteEnvironment, TargetedCommandLineBuilder targetedCommandLineBuilder,
                                                  TargetedCommandLine targetedCommandLine, Process process) throws ExecutionException {
    return new OSProcessHandler(process, targetedCommandLine == null ? "" : String.join(" ", targetedCommandLine.getCommandLine()));
  }
}
