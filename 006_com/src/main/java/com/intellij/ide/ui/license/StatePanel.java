package com.intellij.ide.ui.license;

import com.intellij.ide.remote.proxy.ButtonTextSource;
import javax.swing.JPanel;

/** The state part of a session page, for its session panel and button text source. */
public class StatePanel extends JPanel {
  private final SessionPanel owner;
  private final short keyHigh;
  private final ButtonTextSource source;
  private final char keyMid;
  private final int keyLow;

  public StatePanel(SessionPanel owner, short keyHigh, ButtonTextSource source, char keyMid, int keyLow) {
    this.owner = owner;
    this.keyHigh = keyHigh;
    this.source = source;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
  }
}
