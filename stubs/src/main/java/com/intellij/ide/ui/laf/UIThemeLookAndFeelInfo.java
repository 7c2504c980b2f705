// Stand-in for the host platform's UIThemeLookAndFeelInfo (called members only).
package com.intellij.ide.ui.laf;

public class UIThemeLookAndFeelInfo {
  /** The editor colour scheme that goes with this look and feel, if any. */
  public String getEditorSchemeId() { return null; }
  /** Whether the theme is a dark one; the stand-in themes are light. */
  public boolean isDark() { return false; }
}
