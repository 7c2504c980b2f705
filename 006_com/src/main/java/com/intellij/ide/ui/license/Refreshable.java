package com.intellij.ide.ui.license;

/** A licence page that reloads its content. */
public interface Refreshable {
  /**
   * The key comes in three parts, as the other page callbacks take it.
   */
  void refresh(short keyHigh, char keyMiddle, int keyLow);
}
