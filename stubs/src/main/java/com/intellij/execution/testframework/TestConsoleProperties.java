// Stand-in for the host platform's TestConsoleProperties: the settings of a test run's console.
package com.intellij.execution.testframework;

public class TestConsoleProperties {
  private final com.intellij.openapi.project.Project project;
  private final com.intellij.execution.Executor executor;

  public TestConsoleProperties(com.intellij.openapi.project.Project project, com.intellij.execution.Executor executor) {
    this.project = project;
    this.executor = executor;
  }

  public com.intellij.openapi.project.Project getProject() { return project; }

  public com.intellij.execution.Executor getExecutor() { return executor; }
}
