// Stand-in for the host platform's ExecutionEnvironmentBuilder: makes the environment of one run.
package com.intellij.execution.runners;

import com.intellij.execution.Executor;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicLong;

public final class ExecutionEnvironmentBuilder {
  private static final AtomicLong LAST_EXECUTION_ID = new AtomicLong();

  private final Project project;
  private final Executor executor;
  private RunProfile runProfile;
  private RunnerAndConfigurationSettings settings;
  private RunContentDescriptor contentToReuse;

  public ExecutionEnvironmentBuilder(Project project, Executor executor) {
    this.project = project;
    this.executor = executor;
  }

  /** A builder of a new run like [copySource]. */
  public ExecutionEnvironmentBuilder(ExecutionEnvironment copySource) {
    this(copySource.getProject(), copySource.getExecutor());
    runProfile = copySource.getRunProfile();
    settings = copySource.getRunnerAndConfigurationSettings();
    contentToReuse = copySource.getContentToReuse();
  }

  public ExecutionEnvironmentBuilder runProfile(RunProfile runProfile) {
    this.runProfile = runProfile;
    return this;
  }

  /** The environment, with an execution id of its own. */
  public ExecutionEnvironment build() {
    long executionId = LAST_EXECUTION_ID.incrementAndGet();
    Project project = this.project;
    Executor executor = this.executor;
    RunProfile runProfile = this.runProfile;
    RunnerAndConfigurationSettings settings = this.settings;
    RunContentDescriptor contentToReuse = this.contentToReuse;
    return new ExecutionEnvironment() {
      @Override
      public Project getProject() { return project; }

      @Override
      public long getExecutionId() { return executionId; }

      @Override
      public Executor getExecutor() { return executor; }

      @Override
      public RunProfile getRunProfile() { return runProfile; }

      @Override
      public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() { return settings; }

      @Override
      public RunContentDescriptor getContentToReuse() { return contentToReuse; }
    };
  }
}
