// Stand-in for the host platform's SearchTextField.
package com.intellij.ui;

public class SearchTextField extends javax.swing.JPanel {
  public static final com.intellij.openapi.actionSystem.DataKey<SearchTextField> KEY = com.intellij.openapi.actionSystem.DataKey.create("search.text.field");

  private final com.intellij.ui.components.JBTextField textEditor = new com.intellij.ui.components.JBTextField();
  private final java.util.List<String> history = new java.util.ArrayList<>();
  /**
   * Nothing in this stub sets this flag, so isSkipDocumentEvents() always returns false.
   */
  private boolean skipDocumentEvents;

  /** A text field for a search, with a history of searches. */
  public SearchTextField() {
    super(new java.awt.BorderLayout());
    add(textEditor, java.awt.BorderLayout.CENTER);
  }

  public com.intellij.ui.components.JBTextField getTextEditor() { return textEditor; }

  public String getText() { return textEditor.getText(); }

  /** Sets the text; listeners of the editor's document see the change with isSkipDocumentEvents() false. */
  public void setText(String text) { textEditor.setText(text); }

  /** True while the field changes its own text, e.g. from the history; document listeners may ignore such changes. */
  @Deprecated
  public boolean isSkipDocumentEvents() { return skipDocumentEvents; }

  public void addCurrentTextToHistory() {
    String text = getText();
    if (text == null || text.isEmpty()) return;
    history.remove(text);
    history.add(0, text);
  }

  public java.util.List<String> getHistory() { return java.util.List.copyOf(history); }

  @Override
  public void requestFocus() { textEditor.requestFocus(); }

  /** Focuses the search field found in the event's data context. */
  public static class FindAction extends com.intellij.openapi.actionSystem.AnAction {
    @Override
    public void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e) {
      SearchTextField field = e.getData(KEY);
      if (field != null) field.requestFocus();
    }
  }
}
