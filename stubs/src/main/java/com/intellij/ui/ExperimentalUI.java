// Stand-in for the host platform's ExperimentalUI: whether the new UI is on (the stand-in host shows the classic one).
package com.intellij.ui;

public final class ExperimentalUI {
  private ExperimentalUI() { }

  public static boolean isNewUI() { return false; }

  private static final ExperimentalUI INSTANCE = new ExperimentalUI();

  public static ExperimentalUI getInstance() { return INSTANCE; }

  /** Keeps the UI choice and applies the default look and feel again: the stand-in host keeps the classic UI as it is. */
  public void saveCurrentValueAndReapplyDefaultLaf() { }
}
