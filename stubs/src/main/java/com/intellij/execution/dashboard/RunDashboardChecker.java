// Stand-in for the host platform's RunDashboardChecker (extension point runDashboardChecker): tells how many run
// configurations of a type a project has, for the Services view.
package com.intellij.execution.dashboard;

import com.intellij.openapi.project.Project;

public interface RunDashboardChecker {
  String getTypeId();

  int countUniqueConfigurations(Project project);
}
