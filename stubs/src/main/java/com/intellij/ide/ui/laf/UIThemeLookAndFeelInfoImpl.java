// Stand-in for the host platform's UIThemeLookAndFeelInfoImpl: the look and feel of a UI theme.
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.UITheme;

public class UIThemeLookAndFeelInfoImpl extends UIThemeLookAndFeelInfo {
  private final UITheme theme;

  public UIThemeLookAndFeelInfoImpl(UITheme theme) { this.theme = theme; }

  public UITheme getTheme() { return theme; }

  @Override
  public String getEditorSchemeId() { return theme.getEditorScheme(); }
}
