// Stand-in for the terminal plug-in's AbstractTerminalRunner: starts the process of a terminal session.
package org.jetbrains.plugins.terminal;

import com.intellij.openapi.project.Project;

public abstract class AbstractTerminalRunner<T extends Process> {
  protected final Project myProject;

  protected AbstractTerminalRunner(Project project) { myProject = project; }

  public Project getProject() { return myProject; }

  public abstract T createProcess(TerminalTabState tabState) throws com.intellij.execution.ExecutionException;

  public abstract String getDefaultTabTitle();

  public String getCurrentWorkingDir(TerminalTabState state) { return state == null ? null : state.myWorkingDirectory; }
}
