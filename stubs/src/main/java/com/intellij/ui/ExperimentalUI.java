// Stand-in for the host platform's ExperimentalUI: whether the new UI is on (the stand-in host shows the classic one).
package com.intellij.ui;

public final class ExperimentalUI {
  private ExperimentalUI() { }

  public static boolean isNewUI() { return false; }
}
