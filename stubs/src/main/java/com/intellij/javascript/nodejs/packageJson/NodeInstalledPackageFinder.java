// Stand-in for the JavaScript plug-in's NodeInstalledPackageFinder: looks for node_modules/<name>/package.json from the
// folder of a package.json up, as Node.js resolves packages.
package com.intellij.javascript.nodejs.packageJson;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class NodeInstalledPackageFinder {
  private final VirtualFile packageJson;

  public NodeInstalledPackageFinder(Project project, VirtualFile packageJson) { this.packageJson = packageJson; }

  public InstalledPackageVersion findInstalledPackage(String packageName) {
    for (VirtualFile dir = packageJson.getParent(); dir != null; dir = dir.getParent()) {
      VirtualFile packageDir = dir.findFileByRelativePath("node_modules/" + packageName);
      if (packageDir != null && packageDir.isDirectory() && packageDir.findChild("package.json") != null) {
        return new InstalledPackageVersion(packageDir);
      }
    }
    return null;
  }
}
