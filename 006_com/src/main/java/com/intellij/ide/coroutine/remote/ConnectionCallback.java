package com.intellij.ide.coroutine.remote;

/** A consent panel's callback for connection changes. */
public class ConnectionCallback {
  private final ConsentPanel panel;

  /**
   * Only keeps the panel; no listener is registered here.
   */
  public ConnectionCallback(ConsentPanel panel) {
    this.panel = panel;
  }
}
