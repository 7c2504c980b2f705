// Stand-in for the host platform's ModuleFileIndex: which files belong to which kind of module content.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ModuleFileIndex {
  boolean isInTestSourceContent(VirtualFile file);
}
