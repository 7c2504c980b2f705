// Stand-in for the host platform's ConsoleFilterProvider: hands the console the filters of a project.
package com.intellij.execution.filters;

public interface ConsoleFilterProvider {
  Filter[] getDefaultFilters(com.intellij.openapi.project.Project project);
}
