// Stand-in for the host platform's OpenSourceUtil.
package com.intellij.util;

public class OpenSourceUtil {
  /** Goes to each of the navigatables that can be gone to. */
  public static void navigate(boolean requestFocus, boolean tryNotToScroll, com.intellij.pom.Navigatable... navigatables) {
    for (com.intellij.pom.Navigatable navigatable : navigatables) {
      if (navigatable != null && navigatable.canNavigate()) navigatable.navigate(requestFocus);
    }
  }
}
