// Stand-in for the host platform's FileUtilRt.
package com.intellij.openapi.util.io;

public class FileUtilRt {

  /** Creates the directories above the file; whether they exist now. */
  public static boolean createParentDirs(java.io.File file) {
    java.io.File parent = file.getParentFile();
    return parent == null || parent.isDirectory() || parent.mkdirs();
  }

  /** The text after the last dot of the name, or "" when it has none. */
  public static String getExtension(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? "" : fileName.substring(dot + 1);
  }

  /** The name without the text from its last dot on. */
  public static CharSequence getNameWithoutExtension(CharSequence name) { return getNameWithoutExtension(name.toString()); }

  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }
}
