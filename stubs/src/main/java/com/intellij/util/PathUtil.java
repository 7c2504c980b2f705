// Stand-in for the host platform's PathUtil.
package com.intellij.util;

public class PathUtil {
  /** The path of a file in the local file system, with a jar path's "!/" separator and what follows it removed. */
  public static String getLocalPath(String path) {
    if (path == null) return null;
    int separator = path.indexOf("!/");
    return separator < 0 ? path : path.substring(0, separator);
  }

  public static String toSystemDependentName(String path) { return path == null ? null : path.replace('/', java.io.File.separatorChar); }

  /** The jar or class folder the class was loaded from. */
  public static String getJarPathForClass(Class<?> aClass) {
    try {
      return java.nio.file.Path.of(aClass.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }
    catch (java.net.URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The last part of the path, after the last slash or backslash. */
  public static String getFileName(String path) {
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return i < 0 ? path : path.substring(i + 1);
  }

  /** The text after the last dot of the file name, or null when there is none. */
  public static String getFileExtension(String name) {
    int index = name.lastIndexOf('.');
    return index < 0 ? null : name.substring(index + 1);
  }

  /** The local path a file or jar URL points at, with the system's separators. */
  public static String toPresentableUrl(String url) { return toSystemDependentName(getLocalPath(com.intellij.openapi.vfs.VfsUtilCore.urlToPath(url))); }
}
