// Stand-in for the host platform's ClassUtil.
package com.intellij.psi.util;

public final class ClassUtil {

  /** The part of a qualified name after the last dot. */
  public static String extractClassName(String fqName) {
    int i = fqName.lastIndexOf('.');
    return i == -1 ? fqName : fqName.substring(i + 1);
  }

  /** The part of a qualified name before the last dot, empty when there is none. */
  public static String extractPackageName(String fqName) {
    int i = fqName == null ? -1 : fqName.lastIndexOf('.');
    return i == -1 ? "" : fqName.substring(0, i);
  }
}
