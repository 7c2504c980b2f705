// Stand-in for the host platform's HyperlinkInfo: what a console link does when clicked.
package com.intellij.execution.filters;

public interface HyperlinkInfo {
  void navigate(com.intellij.openapi.project.Project project);
}
