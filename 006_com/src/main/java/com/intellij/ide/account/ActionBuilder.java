package com.intellij.ide.account;

import java.util.function.Consumer;

/** A link action of a remote session proxy: its link, width and what it does with the event. */
public class ActionBuilder {
  private final short keyHigh;
  private final String link;
  private final char keyMid;
  private final int width;
  private final Consumer<ActionEvent2> action;

  /**
   * Key parts are interleaved with the link, width and action in this order. Keep every caller in
   * step if the order changes.
   */
  public ActionBuilder(short keyHigh, String link, char keyMid, int width, Consumer<ActionEvent2> action) {
    this.keyHigh = keyHigh;
    this.link = link;
    this.keyMid = keyMid;
    this.width = width;
    this.action = action;
  }
}
