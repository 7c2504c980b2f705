// Stand-in for the host platform's FileChooserFactory.
package com.intellij.openapi.fileChooser;

public class FileChooserFactory {

  private static final FileChooserFactory INSTANCE = new FileChooserFactory();

  public static FileChooserFactory getInstance() { return INSTANCE; }

  /** A dialog that asks where to save a file: a Swing file chooser; without a screen it is always cancelled. */
  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, com.intellij.openapi.project.Project project) {
    return (baseDir, filename) -> {
      if (java.awt.GraphicsEnvironment.isHeadless()) return null;
      javax.swing.JFileChooser chooser = new javax.swing.JFileChooser(baseDir == null ? null : baseDir.getPath());
      chooser.setDialogTitle(descriptor.getTitle());
      if (filename != null) chooser.setSelectedFile(new java.io.File(chooser.getCurrentDirectory(), filename));
      return chooser.showSaveDialog(null) == javax.swing.JFileChooser.APPROVE_OPTION
             ? new com.intellij.openapi.vfs.VirtualFileWrapper(chooser.getSelectedFile()) : null;
    };
  }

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
