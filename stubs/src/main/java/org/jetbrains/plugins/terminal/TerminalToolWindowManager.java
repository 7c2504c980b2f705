// Stand-in for the terminal plug-in's TerminalToolWindowManager: starts each new session's process and keeps the sessions.
package org.jetbrains.plugins.terminal;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class TerminalToolWindowManager {
  private final List<Process> mySessions = new ArrayList<>();

  private static final java.util.Map<Project, TerminalToolWindowManager> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  public static TerminalToolWindowManager getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new TerminalToolWindowManager());
  }

  public void createNewSession(AbstractTerminalRunner<?> runner) {
    TerminalTabState state = new TerminalTabState();
    state.myTabName = runner.getDefaultTabTitle();
    state.myWorkingDirectory = runner.getCurrentWorkingDir(null);
    try {
      mySessions.add(runner.createProcess(state));
    }
    catch (ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }

  public List<Process> getSessions() { return mySessions; }
}
