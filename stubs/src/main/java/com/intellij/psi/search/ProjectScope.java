// Stand-in for the host platform's ProjectScope.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public final class ProjectScope {

  public static GlobalSearchScope getContentScope(Project project) { return GlobalSearchScope.projectScope(project); }

  /** The library files: the stand-in host has no library roots, so every file outside the project's folder. */
  public static GlobalSearchScope getLibrariesScope(Project project) {
    return GlobalSearchScope.named("libraries", project, file -> !GlobalSearchScope.inContent(project, file));
  }

  /** The project's content files. */
  public static GlobalSearchScope getProjectScope(Project project) { return GlobalSearchScope.projectScope(project); }
}
