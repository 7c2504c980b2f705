// Stand-in for the host platform's StartupManager: work that waits until a project is initialized. The stand-in
// host's project is initialized once it is open, so the work runs at once.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public class StartupManager {
  private final Project project;

  private StartupManager(Project project) { this.project = project; }

  public static StartupManager getInstance(Project project) { return new StartupManager(project); }

  public void runWhenProjectIsInitialized(Runnable action) {
    // This stub drops an action for a project not yet initialized; the platform queues it until
    // initialization ends.
    if (project.isInitialized()) action.run();
  }
}
