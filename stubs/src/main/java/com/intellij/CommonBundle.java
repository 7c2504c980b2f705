// Stand-in for the host platform's CommonBundle: messages common to every dialog.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() { }

  public static String getErrorTitle() { return "Error"; }

  public static String getCancelButtonText() { return "Cancel"; }
}
