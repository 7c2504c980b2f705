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
    return INSTANCES.computeIfAbsent(project, p -> {
      TerminalToolWindowManager manager = new TerminalToolWindowManager();
      manager.myProject = p;
      return manager;
    });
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

  private final java.util.Set<com.intellij.terminal.ui.TerminalWidget> myWidgets = new java.util.concurrent.CopyOnWriteArraySet<>();
  private Project myProject;

  public java.util.Set<com.intellij.terminal.ui.TerminalWidget> getTerminalWidgets() { return myWidgets; }

  void addWidget(com.intellij.terminal.ui.TerminalWidget widget) { myWidgets.add(widget); }

  /**
   * Starts a shell in a new terminal widget, with the project's terminal runner (a registered LocalBlockTerminalRunner
   * service, or the plain one).
   */
  public com.intellij.terminal.ui.TerminalWidget createShellWidget(String workingDirectory, String tabName, boolean requestFocus,
                                                                   boolean deferSessionStartUntilUiShown) {
    // tabName, requestFocus and deferSessionStartUntilUiShown are ignored, where the plug-in uses
    // them to name, focus and delay the new tab.
    LocalBlockTerminalRunner runner = myProject.getService(LocalBlockTerminalRunner.class);
    if (runner == null) runner = new LocalBlockTerminalRunner(myProject);
    return runner.createShellTerminalWidget(myProject, new ShellStartupOptions(workingDirectory, null));
  }
}
