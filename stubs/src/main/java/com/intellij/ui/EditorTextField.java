// Stand-in for the host platform's EditorTextField: an editor of a document inside a component; the stand-in shows the
// document's text in a plain text area and makes no editor.
package com.intellij.ui;

public class EditorTextField extends javax.swing.JPanel {
  private final com.intellij.openapi.editor.Document document;
  private final com.intellij.openapi.project.Project project;
  private final com.intellij.openapi.fileTypes.FileType fileType;
  private final boolean viewer;
  private final boolean oneLineMode;
  private final javax.swing.JTextArea textArea = new javax.swing.JTextArea();
  private final java.util.List<EditorSettingsProvider> settingsProviders = new java.util.ArrayList<>();

  public EditorTextField() { this(""); }

  public EditorTextField(String text) {
    this(com.intellij.openapi.editor.EditorFactory.getInstance().createDocument(text), null, null, false, true);
  }

  public EditorTextField(com.intellij.openapi.editor.Document document, com.intellij.openapi.project.Project project,
                         com.intellij.openapi.fileTypes.FileType fileType) {
    this(document, project, fileType, false, true);
  }

  public EditorTextField(com.intellij.openapi.editor.Document document, com.intellij.openapi.project.Project project,
                         com.intellij.openapi.fileTypes.FileType fileType, boolean isViewer, boolean oneLineMode) {
    super(new java.awt.BorderLayout());
    this.document = document;
    this.project = project;
    this.fileType = fileType;
    this.viewer = isViewer;
    this.oneLineMode = oneLineMode;
    // Copied once; later edits change only the text area, never the document, which the platform's
    // field edits.
    textArea.setText(document == null ? "" : document.getText());
    textArea.setEditable(!isViewer);
    // One-line mode only drops the scroll pane; Enter still adds a line here.
    add(oneLineMode ? textArea : new javax.swing.JScrollPane(textArea), java.awt.BorderLayout.CENTER);
  }

  public com.intellij.openapi.editor.Document getDocument() { return document; }

  public com.intellij.openapi.project.Project getProject() { return project; }

  public com.intellij.openapi.fileTypes.FileType getFileType() { return fileType; }

  public boolean isViewer() { return viewer; }

  public boolean isOneLineMode() { return oneLineMode; }

  public String getText() { return textArea.getText(); }

  public void setText(String text) { textArea.setText(text); }

  private boolean fontInheritedFromLAF = true;

  /** The editor of this field's document; the stand-in's field shows the text itself and makes it on request. */
  protected com.intellij.openapi.editor.ex.EditorEx createEditor() {
    return (com.intellij.openapi.editor.ex.EditorEx)com.intellij.openapi.editor.EditorFactory.getInstance()
      .createEditor(document, project, null, viewer, com.intellij.openapi.editor.EditorKind.UNTYPED);
  }

  public boolean isFontInheritedFromLAF() { return fontInheritedFromLAF; }

  public void setFontInheritedFromLAF(boolean value) { fontInheritedFromLAF = value; }

  public int getCaretPosition() { return textArea.getCaretPosition(); }

  public void setCaretPosition(int position) { textArea.setCaretPosition(position); }

  /** The editor shown; the stand-in makes none. */
  public com.intellij.openapi.editor.Editor getEditor() { return null; }

  /** Adds a step that sets up the editor when it is made; the stand-in makes no editor, so it is only kept. */
  public void addSettingsProvider(EditorSettingsProvider provider) { settingsProviders.add(provider); }

  /** Tells the listener of every change of the text. */
  public void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener) {
    textArea.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      private void changed() { listener.documentChanged(new com.intellij.openapi.editor.event.DocumentEvent() { }); }

      @Override
      public void insertUpdate(javax.swing.event.DocumentEvent e) { changed(); }

      @Override
      public void removeUpdate(javax.swing.event.DocumentEvent e) { changed(); }

      @Override
      public void changedUpdate(javax.swing.event.DocumentEvent e) { changed(); }
    });
  }
}
