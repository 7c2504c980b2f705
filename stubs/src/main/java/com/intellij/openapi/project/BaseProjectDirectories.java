// Stand-in for the host platform's BaseProjectDirectories: the stand-in project has one base directory, its folder.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class BaseProjectDirectories {
  private final Project project;

  private BaseProjectDirectories(Project project) { this.project = project; }

  public static BaseProjectDirectories getInstance(Project project) { return new BaseProjectDirectories(project); }

  /** The base directory that holds the file, or null when it is outside the project. */
  public VirtualFile getBaseDirectoryFor(VirtualFile file) {
    String base = project.getBasePath();
    if (base == null || !(file.getPath().equals(base) || file.getPath().startsWith(base + "/"))) return null;
    return LocalFileSystem.getInstance().findFileByPath(base);
  }
}
