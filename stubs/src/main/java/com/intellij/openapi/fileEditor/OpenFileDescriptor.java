// Stand-in for the host platform's OpenFileDescriptor.
package com.intellij.openapi.fileEditor;

public class OpenFileDescriptor implements com.intellij.pom.Navigatable {
  private final com.intellij.openapi.project.Project project;
  private final com.intellij.openapi.vfs.VirtualFile file;
  private final int offset;

  public OpenFileDescriptor() { this(null, null, -1); }

  public OpenFileDescriptor(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file, int offset) {
    this.project = project;
    this.file = file;
    this.offset = offset;
  }

  public OpenFileDescriptor(com.intellij.openapi.project.Project project, com.intellij.openapi.vfs.VirtualFile file) { this(project, file, -1); }

  public com.intellij.openapi.project.Project getProject() { return project; }

  public com.intellij.openapi.vfs.VirtualFile getFile() { return file; }

  public int getOffset() { return offset; }

  @Override
  public void navigate(boolean requestFocus) { navigateInEditor(project, requestFocus); }

  /** Opens the file in an editor at the offset; the stand-in host opens the file. */
  public boolean navigateInEditor(com.intellij.openapi.project.Project project, boolean requestFocus) {
    if (file == null) return false;
    // The offset is ignored here, while the host moves the caret to it.
    FileEditorManager.getInstance(project).openFile(file, requestFocus);
    return true;
  }
}
