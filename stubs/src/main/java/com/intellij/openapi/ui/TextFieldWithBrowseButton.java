// Stand-in for the host platform's TextFieldWithBrowseButton.
package com.intellij.openapi.ui;

import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends ComponentWithBrowseButton<JTextField> {
  public TextFieldWithBrowseButton() { this(new JTextField()); }

  /** A field whose text gets no path completion. */
  public static class NoPathCompletion extends TextFieldWithBrowseButton {
  }

  public TextFieldWithBrowseButton(JTextField field) { super(field, null); }

  /** A new field whose browse button runs the listener, living as long as [parentDisposable]. */
  public TextFieldWithBrowseButton(java.awt.event.ActionListener browseActionListener, com.intellij.openapi.Disposable parentDisposable) {
    // parentDisposable is ignored here; the platform disposes the field's resources with it.
    super(new com.intellij.ui.components.JBTextField(), browseActionListener);
  }

  public TextFieldWithBrowseButton(JTextField field, java.awt.event.ActionListener browseActionListener) { super(field, browseActionListener); }

  public String getText() { return getChildComponent().getText(); }

  public void setText(String text) { getChildComponent().setText(text); }

  public JTextField getTextField() { return getChildComponent(); }

  public void setEditable(boolean editable) { getChildComponent().setEditable(editable); }

  public void addBrowseFolderListener(TextBrowseFolderListener listener) {
    listener.setOwnerComponent(this);
    addActionListener(listener);
  }

  /** Lets the browse button choose a file with the descriptor and put its path into the field. */
  public void addBrowseFolderListener(com.intellij.openapi.project.Project project, com.intellij.openapi.fileChooser.FileChooserDescriptor fileChooserDescriptor) {
    addBrowseFolderListener(new TextBrowseFolderListener(fileChooserDescriptor));
  }
}
