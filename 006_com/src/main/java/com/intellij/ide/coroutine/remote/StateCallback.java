package com.intellij.ide.coroutine.remote;

/** A consent panel's callback for state changes. */
public class StateCallback {
  private final ConsentPanel panel;

  public StateCallback(ConsentPanel panel) {
    this.panel = panel;
  }
}
