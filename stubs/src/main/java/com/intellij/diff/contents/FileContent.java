// Stand-in for the host platform's FileContent: the content of a file in a diff.
package com.intellij.diff.contents;

public class FileContent implements DiffContent {
  private final com.intellij.openapi.vfs.VirtualFile file;

  public FileContent(com.intellij.openapi.vfs.VirtualFile file) { this.file = file; }

  public com.intellij.openapi.vfs.VirtualFile getFile() { return file; }
}
