// Stand-in for the host platform's ProjectManager.
package com.intellij.openapi.project;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() { return INSTANCE; }

  /** The manager; the stand-in host always has one. */
  public static ProjectManager getInstanceIfCreated() { return INSTANCE; }

  /** The project the stand-in host opened stands in for the default project. */
  public Project getDefaultProject() { return standin.host.StandIn.project(); }

  /**
   * Always one project here, even when none is open.
   */
  public Project[] getOpenProjects() { return new Project[]{standin.host.StandIn.project()}; }
}
