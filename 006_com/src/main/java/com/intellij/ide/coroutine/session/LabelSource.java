package com.intellij.ide.coroutine.session;

/** Supplies a label. */
public interface LabelSource {
  /**
   * The key comes split into short, char and int parts, in that order.
   */
  String getLabel(short keyHigh, char keyMid, int keyLow);
}
