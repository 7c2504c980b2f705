// Stand-in for the host platform's FileUtilRt.
package com.intellij.openapi.util.io;

public class FileUtilRt {

  /** Creates the directories above the file; whether they exist now. */
  public static boolean createParentDirs(java.io.File file) {
    java.io.File parent = file.getParentFile();
    return parent == null || parent.isDirectory() || parent.mkdirs();
  }
}
