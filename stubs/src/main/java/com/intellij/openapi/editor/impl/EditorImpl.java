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
    viewer = isViewer;
    scrollPane = new javax.swing.JScrollPane(textArea);
    textArea.addCaretListener(e -> {
      if (!syncing) caretMoved();
    });
  }

  private final java.util.List<com.intellij.openapi.editor.event.CaretListener> caretListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private boolean syncing;

  private void caretMoved() {
    com.intellij.openapi.editor.event.CaretEvent event = new com.intellij.openapi.editor.event.CaretEvent(this);
    for (com.intellij.openapi.editor.event.CaretListener listener : caretListeners) listener.caretPositionChanged(event);
  }

  /** Brings the text area to the document's current text, keeping the caret where it was as far as the text allows. */
  private void syncText() {
    String text = document.getText();
    if (text.equals(textArea.getText())) return;
    int caret = textArea.getCaretPosition();
    syncing = true;
    try {
      textArea.setText(text);
      textArea.setCaretPosition(Math.min(caret, text.length()));
    }
    finally {
      syncing = false;
    }
    if (textArea.getCaretPosition() != caret) caretMoved();
  }

  @Override
  public com.intellij.openapi.editor.CaretModel getCaretModel() {
    // A new caret model on each call, unlike the platform's editor, which keeps one; the listeners
    // are still stored on the editor.
    return new com.intellij.openapi.editor.CaretModel() {
      @Override
      public void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener) { caretListeners.add(listener); }

      @Override
      public int getOffset() {
        syncText();
        return textArea.getCaretPosition();
      }

      @Override
      public void moveToOffset(int offset) {
        syncText();
        textArea.setCaretPosition(offset);
      }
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

  private boolean viewer;

  public boolean isViewer() { return viewer; }

  public void setViewer(boolean isViewer) {
    viewer = isViewer;
    textArea.setEditable(!isViewer);
  }

  /** The gutter beside the text; the stand-in's text area has none to paint. */
  public com.intellij.openapi.editor.ex.EditorGutterComponentEx getGutterComponentEx() { return gutter; }

  private final com.intellij.openapi.editor.ex.EditorGutterComponentEx gutter = new com.intellij.openapi.editor.ex.EditorGutterComponentEx();

  @Override
  public com.intellij.openapi.editor.ScrollingModel getScrollingModel() {
    return new com.intellij.openapi.editor.ScrollingModel() {
      @Override
      public java.awt.Rectangle getVisibleArea() { return scrollPane.getViewport().getViewRect(); }

      @Override
      public void scrollVertically(int scrollOffset) { scrollPane.getVerticalScrollBar().setValue(scrollOffset); }
    };
  }

  @Override
  public com.intellij.openapi.editor.markup.MarkupModel getMarkupModel() {
    return com.intellij.openapi.editor.impl.DocumentMarkupModel.forDocument(document, project, true);
  }

  @Override
  public com.intellij.openapi.editor.LogicalPosition xyToLogicalPosition(java.awt.Point point) {
    syncText();
    int offset = Math.max(0, textArea.viewToModel2D(point));
    int line = document.getLineNumber(offset);
    return new com.intellij.openapi.editor.LogicalPosition(line, offset - document.getLineStartOffset(line));
  }

  @Override
  public java.awt.Point visualPositionToXY(com.intellij.openapi.editor.VisualPosition position) {
    syncText();
    try {
      // Visual and logical positions are taken as equal in this stub; the platform's editor tells
      // them apart by folds and soft wraps.
      int offset = logicalPositionToOffset(new com.intellij.openapi.editor.LogicalPosition(position.line, position.column));
      java.awt.geom.Rectangle2D rectangle = textArea.modelToView2D(offset);
      return rectangle == null ? new java.awt.Point() : new java.awt.Point((int)rectangle.getX(), (int)rectangle.getY());
    }
    catch (javax.swing.text.BadLocationException e) {
      return new java.awt.Point();
    }
  }
}
