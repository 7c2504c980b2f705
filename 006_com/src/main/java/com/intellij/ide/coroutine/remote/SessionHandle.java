package com.intellij.ide.coroutine.remote;

import java.awt.CardLayout;
import javax.swing.JPanel;

/** Shows the page of a consent panel's card layout that belongs to the share state. */
public class SessionHandle implements ShareAction {
  private final ConsentPanel panel;
  private final CardLayout cards;
  private final JPanel content;

  public SessionHandle(ConsentPanel panel, CardLayout cards, JPanel content) {
    this.panel = panel;
    this.cards = cards;
    this.content = content;
  }

  @Override
  public void onState(ShareState state) {
    // The card must be added under the constant's name; CardLayout ignores unknown names, leaving
    // the page unchanged.
    cards.show(content, state.name());
  }
}
