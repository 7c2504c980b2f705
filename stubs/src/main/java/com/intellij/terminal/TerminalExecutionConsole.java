// Stand-in for the host platform's TerminalExecutionConsole: a console that shows a process in a terminal. The
// stand-in terminal is a plain console of the process output.
package com.intellij.terminal;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.project.Project;

public class TerminalExecutionConsole extends ConsoleViewImpl {
  public TerminalExecutionConsole() { this(null, null, null); }

  public TerminalExecutionConsole(Project project, ProcessHandler processHandler, JBTerminalSystemSettingsProviderBase settingsProvider) {
    // The settings provider is ignored here, unlike the real console.
    super(project, true);
    if (processHandler != null) attachToProcess(processHandler);
  }
}
