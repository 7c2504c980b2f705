// Stand-in for the host platform's LafManager (called members only).
package com.intellij.ide.ui;

import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;

/** The look and feel manager. The stand-in host runs the plain Swing look and feel, which is not a UI theme. */
public class LafManager {
  private static final LafManager INSTANCE = new LafManager();

  public static LafManager getInstance() {
    return INSTANCE;
  }

  public UIThemeLookAndFeelInfo getCurrentUIThemeLookAndFeel() {
    return null;
  }
}
