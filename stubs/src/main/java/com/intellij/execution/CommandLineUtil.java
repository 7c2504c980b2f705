// Stand-in for the host platform's CommandLineUtil: command-line quoting helpers.
package com.intellij.execution;

public final class CommandLineUtil {
  private CommandLineUtil() { }

  /** True when the text holds a character that the Windows shell treats specially. */
  public static boolean hasWinShellSpecialChars(String text) {
    for (char c : text.toCharArray()) {
      if ("&<>()@^|\"%!".indexOf(c) >= 0) return true;
    }
    return false;
  }
}
