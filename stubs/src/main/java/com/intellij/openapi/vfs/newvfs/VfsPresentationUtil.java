// Stand-in for the host platform's VfsPresentationUtil: how files are shown; the stand-in host has no file colours.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Color;

public final class VfsPresentationUtil {
  private VfsPresentationUtil() { }

  /** The background colour configured for the file's scope; none is configured here. */
  public static Color getFileBackgroundColor(Project project, VirtualFile file) { return null; }
}
