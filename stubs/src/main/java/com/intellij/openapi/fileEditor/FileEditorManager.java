// Stand-in for the host platform's FileEditorManager.
package com.intellij.openapi.fileEditor;

public abstract class FileEditorManager {
  private static final java.util.Map<com.intellij.openapi.project.Project, FileEditorManager> MANAGERS = new java.util.concurrent.ConcurrentHashMap<>();

  private final java.util.List<com.intellij.openapi.vfs.VirtualFile> myOpenFiles = new java.util.concurrent.CopyOnWriteArrayList<>();

  public static FileEditorManager getInstance(com.intellij.openapi.project.Project project) {
    return MANAGERS.computeIfAbsent(project, p -> new FileEditorManager() { });
  }

  public void openFile(com.intellij.openapi.vfs.VirtualFile file, boolean focusEditor) {
    if (!myOpenFiles.contains(file)) myOpenFiles.add(file);
  }

  public com.intellij.openapi.vfs.VirtualFile[] getOpenFiles() { return myOpenFiles.toArray(new com.intellij.openapi.vfs.VirtualFile[0]); }
}
