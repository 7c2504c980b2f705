// Stand-in for the JavaScript plug-in's YarnPnpManager: Yarn Plug'n'Play is on where .pnp.cjs (or .pnp.js) sits beside
// package.json; its packages are the archives in .yarn/cache.
package com.intellij.javascript.nodejs.library.yarn.pnp;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class YarnPnpManager {
  private static final YarnPnpManager INSTANCE = new YarnPnpManager();

  public static YarnPnpManager getInstance(Project project) { return INSTANCE; }

  public boolean isUnderPnp(VirtualFile packageJson) {
    VirtualFile dir = packageJson.getParent();
    return dir != null && (dir.findChild(".pnp.cjs") != null || dir.findChild(".pnp.js") != null);
  }

  public boolean hasDirectOrIndirectDependency(VirtualFile packageJson, String packageName) {
    VirtualFile dir = packageJson.getParent();
    VirtualFile cache = dir == null ? null : dir.findFileByRelativePath(".yarn/cache");
    if (cache == null) return false;
    String archivePrefix = packageName.replace('/', '-') + "-npm-";
    for (VirtualFile archive : cache.getChildren()) {
      if (archive.getName().startsWith(archivePrefix)) return true;
    }
    return false;
  }
}
