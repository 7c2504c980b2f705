// Stand-in for the host platform's RunDashboardManager: the run configurations of the Services view; the stand-in host
// shows no such view.
package com.intellij.execution.dashboard;

import com.intellij.openapi.project.Project;

public class RunDashboardManager {
  private static final RunDashboardManager INSTANCE = new RunDashboardManager();

  /**
   * One shared instance for every project; the platform keeps one per project.
   */
  public static RunDashboardManager getInstance(Project project) { return INSTANCE; }

  /** Shows the current state of the run configurations. */
  public void updateDashboard(boolean withStructure) { }

  private final com.intellij.ui.content.ContentManager contentManager = new com.intellij.ui.content.impl.ContentManagerImpl();

  /** The contents of the runs that the dashboard shows. */
  public com.intellij.ui.content.ContentManager getDashboardContentManager() { return contentManager; }
}
