// Stand-in for the host platform's ProjectUtil: the project of the active window, the stand-in host's project if any.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

public final class ProjectUtil {
  private ProjectUtil() { }

  public static Project getActiveProject() {
    Project[] projects = ProjectManager.getInstance().getOpenProjects();
    return projects.length == 0 ? null : projects[0];
  }
}
