// Stand-in for the host platform's ModuleRootManager: a module's roots; the stand-in host has no module model, so a
// module that has no root manager among its services has no roots.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {
  private static final ModuleRootManager EMPTY = new ModuleRootManager();

  /** The module's root manager, a service of the module; a module without one has no roots. */
  public static ModuleRootManager getInstance(Module module) {
    ModuleRootManager manager = module.getService(ModuleRootManager.class);
    return manager != null ? manager : EMPTY;
  }

  public VirtualFile[] getSourceRoots(boolean includingTests) { return new VirtualFile[0]; }

  public VirtualFile[] getSourceRoots() { return getSourceRoots(true); }

  public ContentEntry[] getContentEntries() { return new ContentEntry[0]; }
}
