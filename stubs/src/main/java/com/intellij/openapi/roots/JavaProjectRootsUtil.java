// Stand-in for the host platform's JavaProjectRootsUtil.
package com.intellij.openapi.roots;

public class JavaProjectRootsUtil {

  /** The module's production source roots, added to the list (the stand-in host tells no generated roots apart). */
  public static void collectSuitableDestinationSourceRoots(com.intellij.openapi.module.Module module, java.util.List<com.intellij.openapi.vfs.VirtualFile> result) {
    for (com.intellij.openapi.vfs.VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots(false)) {
      if (!result.contains(root)) result.add(root);
    }
  }

  /** The production source roots of all the project's modules. */
  public static java.util.List<com.intellij.openapi.vfs.VirtualFile> getSuitableDestinationSourceRoots(com.intellij.openapi.project.Project project) {
    java.util.List<com.intellij.openapi.vfs.VirtualFile> roots = new java.util.ArrayList<>();
    for (com.intellij.openapi.module.Module module : com.intellij.openapi.module.ModuleManager.getInstance(project).getModules()) {
      collectSuitableDestinationSourceRoots(module, roots);
    }
    return roots;
  }
}
