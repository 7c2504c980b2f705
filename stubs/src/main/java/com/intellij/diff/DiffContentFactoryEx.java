// Stand-in for the host platform's DiffContentFactoryEx: makes diff contents of files.
package com.intellij.diff;

public class DiffContentFactoryEx {
  private static final DiffContentFactoryEx INSTANCE = new DiffContentFactoryEx();

  public static DiffContentFactoryEx getInstanceEx() { return INSTANCE; }

  public com.intellij.diff.contents.DiffContent createFile(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file) {
    return new com.intellij.diff.contents.FileContent(file);
  }
}
