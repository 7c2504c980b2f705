// Stand-in for the host platform's ProjectUtil.
package com.intellij.openapi.project;

public class ProjectUtil {

  /** The project's base folder as a virtual file. */
  public static com.intellij.openapi.vfs.VirtualFile guessProjectDir(Project project) {
    return project == null ? null : project.getBaseDir();
  }
}
