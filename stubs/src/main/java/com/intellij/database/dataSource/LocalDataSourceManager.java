// Stand-in for the host's database plug-in: LocalDataSourceManager, the manager of a project's local data sources.
package com.intellij.database.dataSource;

import com.intellij.openapi.project.Project;

public class LocalDataSourceManager {
  private final Project myProject;

  private LocalDataSourceManager(Project project) { myProject = project; }

  /**
   * A new manager on each call; the host returns the project's one service.
   */
  public static LocalDataSourceManager getInstance(Project project) { return new LocalDataSourceManager(project); }

  public Project getProject() { return myProject; }
}
