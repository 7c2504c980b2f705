// Stand-in for the host platform's FileChooserFactory.
package com.intellij.openapi.fileChooser;

public class FileChooserFactory {

  private static final FileChooserFactory INSTANCE = new FileChooserFactory();

  public static FileChooserFactory getInstance() { return INSTANCE; }

  /** A path field for the descriptor's files; the stand-in offers no completion. */
  public FileTextField createFileTextField(FileChooserDescriptor descriptor, com.intellij.openapi.Disposable parent) {
    javax.swing.JTextField field = new javax.swing.JTextField();
    return () -> field;
  }

  /** Adds completion of the descriptor's files to the text field; the stand-in offers no completion. */
  public void installFileCompletion(javax.swing.JTextField field, FileChooserDescriptor descriptor, boolean showHidden,
                                    com.intellij.openapi.Disposable parent) {
  }
}
