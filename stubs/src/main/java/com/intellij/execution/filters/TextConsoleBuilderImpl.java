// Stand-in for the host platform's TextConsoleBuilderImpl: makes a plain console for a project.
package com.intellij.execution.filters;

public class TextConsoleBuilderImpl {
  private final com.intellij.openapi.project.Project project;

  public TextConsoleBuilderImpl(com.intellij.openapi.project.Project project) { this.project = project; }

  public com.intellij.execution.ui.ConsoleView getConsole() { return new com.intellij.execution.impl.ConsoleViewImpl(project, true); }
}
