package com.intellij.ide.placeholder;

import javax.swing.JDialog;

/** The window of a consent dialog helper for a session; its exit code says how it was closed. */
public class ConsentWindow extends JDialog {
  private int exitCode = 1;
  private final short keyHigh;
  private final ClientSession2 session;
  private final char keyMid;
  private final int keyLow;

  public ConsentWindow(short keyHigh, ClientSession2 session, char keyMid, int keyLow) {
    this.keyHigh = keyHigh;
    this.session = session;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
  }

  /** 0 when the consent was given, 1 (cancel) otherwise. */
  public int getExitCode() {
    return exitCode;
  }
}
