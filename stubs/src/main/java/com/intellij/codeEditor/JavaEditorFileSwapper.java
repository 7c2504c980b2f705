// Stand-in for the host platform's JavaEditorFileSwapper: finds the source of a class file among the files beside it.
package com.intellij.codeEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class JavaEditorFileSwapper {
  private JavaEditorFileSwapper() { }

  /** The .java file with the class file's name in the same folder; the stand-in host attaches no library sources. */
  public static VirtualFile findSourceFile(Project project, VirtualFile classFile) {
    VirtualFile dir = classFile == null ? null : classFile.getParent();
    if (dir == null) return null;
    String name = classFile.getNameWithoutExtension();
    int inner = name.indexOf('$');
    return dir.findChild((inner < 0 ? name : name.substring(0, inner)) + ".java");
  }
}
