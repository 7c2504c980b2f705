// Stand-in for the host platform's ProjectUtil.
package com.intellij.openapi.project;

public class ProjectUtil {

  /** The project's base folder as a virtual file. */
  public static com.intellij.openapi.vfs.VirtualFile guessProjectDir(Project project) {
    String basePath = project == null ? null : project.getBasePath();
    return basePath == null ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(basePath);
  }
}
