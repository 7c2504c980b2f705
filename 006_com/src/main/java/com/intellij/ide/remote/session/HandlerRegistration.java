package com.intellij.ide.remote.session;

import java.util.ArrayList;
import java.util.List;

/** Registers a session bridge's callbacks in their order. */
public class HandlerRegistration {
  private final ArrayList callbacks;
  private final short keyHigh;
  private final char keyMid;
  private final List order;
  private final int keyLow;

  public HandlerRegistration(ArrayList callbacks, short keyHigh, char keyMid, List order, int keyLow) {
    this.callbacks = callbacks;
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.order = order;
    this.keyLow = keyLow;
  }
}
