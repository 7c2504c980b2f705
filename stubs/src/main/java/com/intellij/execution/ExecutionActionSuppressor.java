// Stand-in for the host platform's ExecutionActionSuppressor: hides the run and debug actions in a project (an extension point).
package com.intellij.execution;

public interface ExecutionActionSuppressor {
  com.intellij.openapi.extensions.ExtensionPointName<ExecutionActionSuppressor> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.executionActionSuppressor");

  boolean isSuppressed(com.intellij.openapi.project.Project project);
}
