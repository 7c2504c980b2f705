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

  public static Project[] getOpenProjects() { return ProjectManager.getInstance().getOpenProjects(); }

  /** Brings the project's window to the front; the stand-in host has no windows. */
  public static void focusProjectWindow(Project project, boolean stealFocusIfAppInactive) { }
}
