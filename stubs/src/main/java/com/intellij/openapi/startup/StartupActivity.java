// Stand-in for the host platform's StartupActivity: work run once a project is opened.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {
  void runActivity(Project project);

  /** A startup activity that may run while indexes are built. */
  interface DumbAware extends StartupActivity {
  }
}
