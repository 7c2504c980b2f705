// Stand-in for the JavaScript plug-in's PackageJsonUtil: finds the nearest package.json up the folder tree.
package com.intellij.lang.javascript.buildTools.npm;

import com.intellij.openapi.vfs.VirtualFile;

public final class PackageJsonUtil {
  private static final String FILE_NAME = "package.json";

  private PackageJsonUtil() { }

  public static VirtualFile findUpPackageJson(VirtualFile fileOrDir) {
    for (VirtualFile dir = fileOrDir; dir != null; dir = dir.getParent()) {
      if (dir.getName().equals(FILE_NAME) && !dir.isDirectory()) return dir;
      if (dir.isDirectory()) {
        VirtualFile packageJson = dir.findChild(FILE_NAME);
        if (packageJson != null && !packageJson.isDirectory()) return packageJson;
      }
    }
    return null;
  }
}
