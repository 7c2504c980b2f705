// Stand-in for the host platform's DiffUtil.
package com.intellij.diff.util;

public class DiffUtil {

  /** Makes the file writable; whether it is writable afterwards. */
  public static boolean makeWritable(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file) {
    java.io.File ioFile = new java.io.File(file.getPath());
    // Unlike the platform, which asks ReadonlyStatusHandler, this stub ignores project and only
    // sets the file's flag.
    return ioFile.canWrite() || ioFile.setWritable(true);
  }
}
