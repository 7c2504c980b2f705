// Stand-in for the host platform's AsyncProgramRunner: a runner whose run's descriptor comes later, as a promise.
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.execution.ui.RunContentDescriptor;
import org.jetbrains.concurrency.Promise;

public abstract class AsyncProgramRunner<Settings extends RunnerSettings> implements ProgramRunner<Settings> {
  protected abstract Promise<RunContentDescriptor> execute(ExecutionEnvironment environment, RunProfileState state)
    throws com.intellij.execution.ExecutionException;

  /** Whether this runner runs the profile with the executor of this id. */
  public abstract boolean canRun(String executorId, RunProfile profile);
}
