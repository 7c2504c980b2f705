package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.configuration.JavaCommandLineStartupPolicy;
import com.intellij.openapi.util.Key;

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
    OSProcessHandler process = new OSProcessHandler(myPolicy.createCommandLine(myStrategy).toCommandLine());
    ExecutionResult result = myHelper.startServer(executor);
    ProcessHandler handler = result.getProcessHandler();
    // The server's output goes to the run, whose end follows the process; stopping the run ends the process.
    process.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(ProcessEvent event, Key outputType) {
        handler.notifyTextAvailable(event.getText(), outputType);
      }

      @Override
      public void processTerminated(ProcessEvent event) {
        ((J2EEProcess)handler).terminate();
      }
    });
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void startNotified(ProcessEvent event) {
        process.startNotify();
      }

      @Override
      public void processWillTerminate(ProcessEvent event, boolean willBeDestroyed) {
        if (willBeDestroyed) process.destroyProcess();
      }
    });
    return result;
  }
}
