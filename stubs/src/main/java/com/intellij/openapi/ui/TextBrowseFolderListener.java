// Stand-in for the host platform's TextBrowseFolderListener: chooses a file for a text field.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

public class TextBrowseFolderListener implements ActionListener {
  private final FileChooserDescriptor myDescriptor;
  private TextFieldWithBrowseButton myOwner;

  public TextBrowseFolderListener(FileChooserDescriptor descriptor) { myDescriptor = descriptor; }

  void setOwnerComponent(TextFieldWithBrowseButton owner) { myOwner = owner; }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (GraphicsEnvironment.isHeadless() || myOwner == null) return;
    JFileChooser chooser = new JFileChooser(myOwner.getText());
    // Only the descriptor's folder choice is used; the platform chooser applies the descriptor's
    // other settings too.
    chooser.setFileSelectionMode(myDescriptor.isChooseFolders() ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
    if (chooser.showOpenDialog(myOwner) != JFileChooser.APPROVE_OPTION) return;
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(chooser.getSelectedFile().getPath());
    if (file != null) onFileChosen(file);
  }

  protected void onFileChosen(VirtualFile chosenFile) {
    if (myOwner != null) myOwner.setText(chosenFile.getPath());
  }
}
