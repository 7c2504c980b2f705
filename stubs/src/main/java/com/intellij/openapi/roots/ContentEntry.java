// Stand-in for the host platform's ContentEntry: a content root of a module and its source folders.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ContentEntry {
  VirtualFile getFile();

  SourceFolder[] getSourceFolders();

  /** Makes the directory a source folder of this kind; the stand-in module model cannot be changed. */
  default SourceFolder addSourceFolder(VirtualFile file, org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> type) {
    throw new UnsupportedOperationException("the stand-in host's module model cannot be changed");
  }
}
