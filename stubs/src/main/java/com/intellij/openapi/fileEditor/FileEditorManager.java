// Stand-in for the host platform's FileEditorManager.
package com.intellij.openapi.fileEditor;

public abstract class FileEditorManager {
  private static final java.util.Map<com.intellij.openapi.project.Project, FileEditorManager> MANAGERS = new java.util.concurrent.ConcurrentHashMap<>();

  private final java.util.List<com.intellij.openapi.vfs.VirtualFile> myOpenFiles = new java.util.concurrent.CopyOnWriteArrayList<>();

  public static FileEditorManager getInstance(com.intellij.openapi.project.Project project) {
    return MANAGERS.computeIfAbsent(project, p -> new com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl());
  }

  /** Opens the file; the stand-in host has no editors to return. */
  public FileEditor[] openFile(com.intellij.openapi.vfs.VirtualFile file, boolean focusEditor) {
    // No listener is told of the opened file here, unlike the host, which publishes fileOpened.
    if (!myOpenFiles.contains(file)) myOpenFiles.add(file);
    return new FileEditor[0];
  }

  public com.intellij.openapi.vfs.VirtualFile[] getOpenFiles() { return myOpenFiles.toArray(new com.intellij.openapi.vfs.VirtualFile[0]); }

  /** The text editor that has the focus; the stand-in host shows no editors. */
  public com.intellij.openapi.editor.Editor getSelectedTextEditor() { return null; }

  /** Opens the file of the descriptor; the stand-in host has no text editors, so none is returned. */
  public com.intellij.openapi.editor.Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    if (descriptor.getFile() != null) openFile(descriptor.getFile(), focusEditor);
    return null;
  }

  /** Opens the file of the descriptor; the stand-in host has no editors to return. */
  public java.util.List<FileEditor> openEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    if (descriptor.getFile() != null) openFile(descriptor.getFile(), focusEditor);
    return java.util.List.of();
  }

  /** The files of the selected editors: the last opened file first. */
  public com.intellij.openapi.vfs.VirtualFile[] getSelectedFiles() {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> files = new java.util.ArrayList<>(myOpenFiles);
    java.util.Collections.reverse(files);
    return files.toArray(new com.intellij.openapi.vfs.VirtualFile[0]);
  }

  /** The editor that has the focus; the stand-in host shows no editors. */
  public FileEditor getSelectedEditor() { return null; }
}
