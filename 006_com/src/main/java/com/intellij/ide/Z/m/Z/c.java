package com.intellij.ide.Z.m.Z;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The third action of the account page's dialog (S.C_3). What it does is hidden. */
class c extends AbstractAction {
  private final S owner;

  c(S owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Every press throws, so the dialog's third button fails with its own name in the message.
    throw new IllegalStateException("the action behind " + getValue(NAME) + " is hidden");
  }
}
