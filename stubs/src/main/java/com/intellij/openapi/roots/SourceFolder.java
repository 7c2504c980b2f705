// Stand-in for the host platform's SourceFolder: a source or test source folder of a content root.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface SourceFolder {
  VirtualFile getFile();

  boolean isTestSource();
}
