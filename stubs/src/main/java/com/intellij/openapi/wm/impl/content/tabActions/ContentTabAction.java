// Stand-in for the host platform's ContentTabAction: a small icon action on a tool window's content tab.
package com.intellij.openapi.wm.impl.content.tabActions;

import com.intellij.openapi.ui.popup.ActiveIcon;

public abstract class ContentTabAction {
  private final ActiveIcon icon;

  protected ContentTabAction(ActiveIcon icon) { this.icon = icon; }

  public ActiveIcon getIcon() { return icon; }

  /** Whether the action shows on the tab now. */
  public abstract boolean getAvailable();

  public abstract void runAction();
}
