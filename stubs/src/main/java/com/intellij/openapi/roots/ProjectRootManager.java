// Stand-in for the host platform's ProjectRootManager.
package com.intellij.openapi.roots;

public abstract class ProjectRootManager {
  private static final com.intellij.openapi.util.Key<ProjectRootManager> KEY = com.intellij.openapi.util.Key.create("ProjectRootManager");
  private com.intellij.openapi.projectRoots.Sdk projectSdk;

  public static synchronized ProjectRootManager getInstance(com.intellij.openapi.project.Project project) {
    ProjectRootManager manager = project.getUserData(KEY);
    if (manager == null) {
      project.putUserData(KEY, manager = new ProjectRootManager() { });
      manager.myProject = project;
    }
    return manager;
  }

  /**
   * Null until set; not read from the project's settings.
   */
  public com.intellij.openapi.projectRoots.Sdk getProjectSdk() { return projectSdk; }

  public void setProjectSdk(com.intellij.openapi.projectRoots.Sdk sdk) { projectSdk = sdk; }

  private com.intellij.openapi.project.Project myProject;

  public ProjectFileIndex getFileIndex() { return ProjectFileIndex.getInstance(myProject); }
}
