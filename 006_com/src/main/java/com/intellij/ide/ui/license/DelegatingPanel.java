package com.intellij.ide.ui.license;

/** A licence page that hands its state on to a delegate. */
public interface DelegatingPanel {
  /**
   * Takes the key in three parts, as the other page callbacks do.
   */
  void notifyDelegate(short keyHigh, char keyMid, int keyLow);
}
