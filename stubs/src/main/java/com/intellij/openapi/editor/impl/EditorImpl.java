// Stand-in for the host platform's EditorImpl.
package com.intellij.openapi.editor.impl;

public class EditorImpl extends com.intellij.openapi.util.UserDataHolderBase implements com.intellij.openapi.editor.ex.EditorEx {
  private final com.intellij.openapi.editor.Document document;
  private final com.intellij.openapi.project.Project project;
  private final com.intellij.openapi.editor.EditorSettings settings = new com.intellij.openapi.editor.EditorSettings();
  private final javax.swing.JTextArea textArea;
  private final javax.swing.JScrollPane scrollPane;
  private com.intellij.openapi.vfs.VirtualFile file;
  private volatile boolean disposed;

  /** An editor over the document's text: a plain text area here, read-only for a viewer. */
  public EditorImpl(com.intellij.openapi.editor.Document document, com.intellij.openapi.project.Project project,
                    com.intellij.openapi.vfs.VirtualFile file, boolean isViewer, com.intellij.openapi.editor.EditorKind kind) {
    this.document = document;
    this.project = project;
    this.file = file;
    textArea = new javax.swing.JTextArea(document.getText());
    textArea.setEditable(!isViewer);
    scrollPane = new javax.swing.JScrollPane(textArea);
  }

  @Override
  public com.intellij.openapi.editor.CaretModel getCaretModel() {
    return new com.intellij.openapi.editor.CaretModel() {
      @Override
      public void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener) { }

      @Override
      public int getOffset() { return textArea.getCaretPosition(); }

      @Override
      public void moveToOffset(int offset) { textArea.setCaretPosition(offset); }
    };
  }

  @Override
  public com.intellij.openapi.editor.Document getDocument() { return document; }

  @Override
  public com.intellij.openapi.project.Project getProject() { return project; }

  public com.intellij.openapi.vfs.VirtualFile getVirtualFile() { return file; }

  @Override
  public void setFile(com.intellij.openapi.vfs.VirtualFile file) { this.file = file; }

  @Override
  public com.intellij.openapi.editor.EditorSettings getSettings() { return settings; }

  @Override
  public javax.swing.JScrollPane getScrollPane() { return scrollPane; }

  @Override
  public javax.swing.JComponent getComponent() { return scrollPane; }

  @Override
  public javax.swing.JComponent getContentComponent() { return textArea; }

  @Override
  public boolean isDisposed() { return disposed; }

  public void release() { disposed = true; }
}
