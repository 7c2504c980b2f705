// Stand-in for the host platform's EditorComboBox.
package com.intellij.ui;

public class EditorComboBox extends com.intellij.openapi.ui.ComboBox<String> {

  private final com.intellij.openapi.editor.Document myDocument;

  private final java.util.List<com.intellij.openapi.editor.event.DocumentListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** An editable combo box over the document; the stand-in edits the combo box's own text and tells the listeners. */
  public EditorComboBox(com.intellij.openapi.editor.Document document, com.intellij.openapi.project.Project project, com.intellij.openapi.fileTypes.FileType fileType) {
    myDocument = document;
    setEditable(true);
    // Listeners hear only action events and setText, not each keystroke as the platform's document
    // listeners do.
    addActionListener(e -> fireChanged());
  }

  public com.intellij.openapi.editor.Document getDocument() { return myDocument; }

  public String getText() {
    Object item = getEditor().getItem();
    return item == null ? "" : item.toString();
  }

  public void setText(String text) {
    setSelectedItem(text);
    fireChanged();
  }

  /** Offers these texts in the drop-down. */
  public void setHistory(String[] history) {
    setModel(new javax.swing.DefaultComboBoxModel<>(history));
  }

  public void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener) { myListeners.add(listener); }

  private void fireChanged() {
    com.intellij.openapi.editor.event.DocumentEvent event = new com.intellij.openapi.editor.event.DocumentEvent() { };
    for (com.intellij.openapi.editor.event.DocumentListener listener : myListeners) listener.documentChanged(event);
  }
}
