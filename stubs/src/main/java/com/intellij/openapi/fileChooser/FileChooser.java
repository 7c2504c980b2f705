// Stand-in for the host platform's FileChooser: shows a file chooser.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import javax.swing.JFileChooser;

public final class FileChooser {
  private FileChooser() { }

  /** The chosen file, or null when cancelled or when there is no screen. */
  public static VirtualFile chooseFile(FileChooserDescriptor descriptor, Component parent, Project project, VirtualFile toSelect) {
    if (GraphicsEnvironment.isHeadless()) return null;
    JFileChooser chooser = new JFileChooser(toSelect == null ? null : new File(toSelect.getPath()));
    // The descriptor is ignored here, unlike the platform, which lets the user pick only what it
    // allows.
    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) return null;
    return LocalFileSystem.getInstance().findFileByIoFile(chooser.getSelectedFile());
  }

  /** The chosen files; none when cancelled or when there is no screen. */
  public static VirtualFile[] chooseFiles(FileChooserDescriptor descriptor, Project project, VirtualFile toSelect) {
    if (GraphicsEnvironment.isHeadless()) return VirtualFile.EMPTY_ARRAY;
    JFileChooser chooser = new JFileChooser(toSelect == null ? null : new File(toSelect.getPath()));
    chooser.setMultiSelectionEnabled(true);
    chooser.setDialogTitle(descriptor.getTitle());
    if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return VirtualFile.EMPTY_ARRAY;
    return java.util.Arrays.stream(chooser.getSelectedFiles())
      .map(LocalFileSystem.getInstance()::findFileByIoFile)
      .filter(java.util.Objects::nonNull)
      .toArray(VirtualFile[]::new);
  }
}
