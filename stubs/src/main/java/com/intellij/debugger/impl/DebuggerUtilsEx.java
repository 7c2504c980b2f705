// Stand-in for the host platform's DebuggerUtilsEx.
package com.intellij.debugger.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;
import com.sun.jdi.Location;
import com.sun.jdi.Method;

public abstract class DebuggerUtilsEx {
  /** Whether the file belongs to a library, not to the project's own content. */
  public static boolean isInLibraryContent(VirtualFile file, Project project) {
    return file != null && !ProjectFileIndex.getInstance(project).isInContent(file);
  }

  public static Method getMethod(Location location) {
    try {
      return location == null ? null : location.method();
    }
    catch (RuntimeException e) {
      return null;
    }
  }
}
