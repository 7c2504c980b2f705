// Stand-in for the host platform's FileStatusManager: the version-control status of files; no version control runs in the stand-in host, so every file is unchanged.
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class FileStatusManager {
  private static final FileStatusManager INSTANCE = new FileStatusManager();

  /**
   * One shared instance; the host's is per project.
   */
  public static FileStatusManager getInstance(Project project) { return INSTANCE; }

  public FileStatus getStatus(VirtualFile file) { return FileStatus.NOT_CHANGED; }
}
