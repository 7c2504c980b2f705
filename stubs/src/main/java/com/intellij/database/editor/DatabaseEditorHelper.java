// Stand-in for the host's database plug-in: DatabaseEditorHelper; the stand-in host binds no console to a data source.
package com.intellij.database.editor;

import com.intellij.database.model.DasDataSource;
import com.intellij.database.model.DasNamespace;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class DatabaseEditorHelper {
  private DatabaseEditorHelper() { }

  public static void openConsoleForFile(Project project, DasDataSource dataSource, DasNamespace namespace, VirtualFile file) { }
}
