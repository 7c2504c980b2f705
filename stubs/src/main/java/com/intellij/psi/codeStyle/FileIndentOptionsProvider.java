// Stand-in for the host platform's FileIndentOptionsProvider: gives the indent options of particular files.
package com.intellij.psi.codeStyle;

public abstract class FileIndentOptionsProvider {
  /** The options of the file, or null to leave its usual ones. */
  public abstract CommonCodeStyleSettings.IndentOptions getIndentOptions(com.intellij.openapi.project.Project project, CodeStyleSettings settings,
                                                                         com.intellij.openapi.vfs.VirtualFile file);
}
