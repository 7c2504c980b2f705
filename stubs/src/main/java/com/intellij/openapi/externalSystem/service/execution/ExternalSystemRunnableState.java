// Stand-in for the host platform's ExternalSystemRunnableState: the run of an external system's tasks, whose output
// a build view shows.
package com.intellij.openapi.externalSystem.service.execution;

import com.intellij.build.BuildView;
import com.intellij.build.DefaultBuildDescriptor;
import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.externalSystem.model.execution.ExternalSystemTaskExecutionSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

public class ExternalSystemRunnableState extends UserDataHolderBase implements RunProfileState {
  private final ExternalSystemTaskExecutionSettings settings;
  private final Project project;
  private final boolean debug;
  private final ExternalSystemRunConfiguration configuration;
  private final ExecutionEnvironment env;

  public ExternalSystemRunnableState(ExternalSystemTaskExecutionSettings settings, Project project, boolean debug,
                                     ExternalSystemRunConfiguration configuration, ExecutionEnvironment env) {
    this.settings = settings;
    this.project = project;
    this.debug = debug;
    this.configuration = configuration;
    this.env = env;
  }

  public ExternalSystemTaskExecutionSettings getSettings() { return settings; }

  /** Starts the run: a console in a build view of its own, which shows the tasks' output. */
  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) {
    // No task runs here, unlike the platform, whose state starts the tasks and returns a result
    // with a process handler.
    DefaultBuildDescriptor descriptor =
      new DefaultBuildDescriptor(env == null ? new Object() : env.getExecutionId(), configuration.getName(),
                                 String.valueOf(settings.getExternalProjectPath()), System.currentTimeMillis());
    BuildView view = createBuildView(descriptor, new ConsoleViewImpl(project, true));
    return new ConsoleResult(view.getConsoleView());
  }

  /** The view that shows the run's console. */
  protected BuildView createBuildView(DefaultBuildDescriptor buildDescriptor, ExecutionConsole executionConsole) {
    return new BuildView(executionConsole instanceof ConsoleView console ? console : null);
  }

  /** A result whose console is the build view's: the tasks run in the external system, not in a process of the host. */
  public static final class ConsoleResult extends DefaultExecutionResult {
    private final ConsoleView console;

    ConsoleResult(ConsoleView console) {
      super(null);
      this.console = console;
    }

    public ConsoleView getConsole() { return console; }
  }
}
