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

  /**
   * Always empty in this stub, and so are the content entries, so every root query below finds
   * nothing.
   */
  public VirtualFile[] getSourceRoots(boolean includingTests) { return new VirtualFile[0]; }

  public VirtualFile[] getSourceRoots() { return getSourceRoots(true); }

  public ContentEntry[] getContentEntries() { return new ContentEntry[0]; }

  /**
   * No module has an SDK here.
   */
  public com.intellij.openapi.projectRoots.Sdk getSdk() { return null; }

  /** Which files are in the module's content and test sources. */
  public ModuleFileIndex getFileIndex() {
    return file -> {
      for (VirtualFile root : getSourceRoots(true)) {
        if (!java.util.Arrays.asList(getSourceRoots(false)).contains(root) && com.intellij.openapi.vfs.VfsUtilCore.isAncestor(root, file, false)) return true;
      }
      return false;
    };
  }

  /** The module's content root directories. */
  public VirtualFile[] getContentRoots() {
    java.util.List<VirtualFile> roots = new java.util.ArrayList<>();
    for (ContentEntry entry : getContentEntries()) if (entry.getFile() != null) roots.add(entry.getFile());
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  /** The source roots of this kind, such as resource roots. */
  public java.util.List<VirtualFile> getSourceRoots(org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> type) {
    java.util.List<VirtualFile> roots = new java.util.ArrayList<>();
    for (ContentEntry entry : getContentEntries()) {
      for (SourceFolder folder : entry.getSourceFolders()) {
        if (type.equals(folder.getRootType()) && folder.getFile() != null) roots.add(folder.getFile());
      }
    }
    return roots;
  }

  /** The source roots of any of these kinds. */
  public java.util.List<VirtualFile> getSourceRoots(java.util.Set<? extends org.jetbrains.jps.model.module.JpsModuleSourceRootType<?>> rootTypes) {
    java.util.List<VirtualFile> roots = new java.util.ArrayList<>();
    for (org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> type : rootTypes) roots.addAll(getSourceRoots(type));
    return roots;
  }

  /** The module's dependencies; the stand-in host keeps none. */
  public OrderEntry[] getOrderEntries() { return new OrderEntry[0]; }
}
