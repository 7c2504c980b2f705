// Stand-in for the host platform's TestSourcesFilter: whether a file lies in a test source folder of its module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class TestSourcesFilter {
  private TestSourcesFilter() { }

  public static boolean isTestSources(VirtualFile file, Project project) {
    Module module = file == null ? null : ModuleUtilCore.findModuleForFile(file, project);
    if (module == null) return false;
    for (ContentEntry entry : ModuleRootManager.getInstance(module).getContentEntries()) {
      for (SourceFolder folder : entry.getSourceFolders()) {
        for (VirtualFile f = file; f != null; f = f.getParent()) {
          if (f.equals(folder.getFile())) return folder.isTestSource();
        }
      }
    }
    return false;
  }
}
