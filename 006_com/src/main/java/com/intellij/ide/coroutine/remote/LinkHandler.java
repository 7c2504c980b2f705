package com.intellij.ide.coroutine.remote;

import com.intellij.ui.components.ActionLink;

/** A consent panel's callback for one of its links. */
public class LinkHandler {
  private final ConsentPanel panel;
  private final ActionLink link;

  /**
   * Keeps the panel and link as given; the link is not registered here.
   */
  public LinkHandler(ConsentPanel panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }
}
