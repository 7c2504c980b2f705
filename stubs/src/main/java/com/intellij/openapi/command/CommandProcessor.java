// Stand-in for the host platform's CommandProcessor.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

/** The stand-in host keeps no undo history: a command runs at once. */
public class CommandProcessor {
  private static final CommandProcessor INSTANCE = new CommandProcessor();

  public static CommandProcessor getInstance() { return INSTANCE; }

  public void executeCommand(Project project, Runnable command, String name, Object groupId) { command.run(); }
}
