package com.intellij.ide.coroutine.remote;

/** A consent panel's callback for channel changes. */
public class ChannelCallback {
  private final ConsentPanel panel;

  /**
   * Only keeps the panel; no listener is registered here.
   */
  public ChannelCallback(ConsentPanel panel) {
    this.panel = panel;
  }
}
