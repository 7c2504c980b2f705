// Stand-in for the host platform's SourceFolder: a source or test source folder of a content root.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface SourceFolder {
  VirtualFile getFile();

  boolean isTestSource();

  /** The kind of root: sources or tests. */
  default org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> getRootType() {
    // Never a resource root here.
    return isTestSource() ? org.jetbrains.jps.model.java.JavaSourceRootType.TEST_SOURCE : org.jetbrains.jps.model.java.JavaSourceRootType.SOURCE;
  }
}
