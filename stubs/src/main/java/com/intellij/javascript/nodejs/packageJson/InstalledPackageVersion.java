// Stand-in for the JavaScript plug-in's InstalledPackageVersion: an installed package's folder.
package com.intellij.javascript.nodejs.packageJson;

import com.intellij.openapi.vfs.VirtualFile;

public class InstalledPackageVersion {
  private final VirtualFile packageDir;

  public InstalledPackageVersion(VirtualFile packageDir) { this.packageDir = packageDir; }

  public VirtualFile getPackageDir() { return packageDir; }
}
