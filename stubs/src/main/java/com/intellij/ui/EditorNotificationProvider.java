// Stand-in for the host platform's EditorNotificationProvider: gives the notification bar of a file's editors.
package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import java.util.function.Function;

/**
 * Abstract on the platform; the default here gives no bar.
 */
public interface EditorNotificationProvider {
  /** A function that makes the bar for an editor of the file, or null when the file gets none. */
  default Function<? super FileEditor, ? extends JComponent> collectNotificationData(Project project, VirtualFile file) { return null; }
}
