package com.intellij.ide.placeholder;

import com.intellij.openapi.ui.Messages;

/** A menu of a consent dialog helper, shown with its title. */
public class ActionMenu {
  private final short keyHigh;
  private final char keyMid;
  private final String title;
  private final int keyLow;

  public ActionMenu(short keyHigh, char keyMid, String title, int keyLow) {
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.title = title;
    this.keyLow = keyLow;
  }

  /** Shows the menu's title to the user. */
  public void show() {
    // The title serves as both message and window title; the key parts are not used.
    Messages.showInfoMessage(title, title);
  }
}
