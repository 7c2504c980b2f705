// Stand-in for the host platform's ModuleRootModel: the roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

public interface ModuleRootModel {
  Module getModule();

  VirtualFile[] getSourceRoots(boolean includingTests);

  default VirtualFile[] getContentRoots() { return VirtualFile.EMPTY_ARRAY; }

  default Sdk getSdk() { return null; }
}
