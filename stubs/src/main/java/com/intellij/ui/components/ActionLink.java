// Stand-in for the host platform's ActionLink: a button that looks like a link.
package com.intellij.ui.components;

import java.awt.event.ActionListener;

public class ActionLink extends javax.swing.JButton {
  public ActionLink() { this("", null); }

  public ActionLink(String text) { this(text, null); }

  public ActionLink(String text, ActionListener listener) {
    super(text);
    setBorderPainted(false);
    setContentAreaFilled(false);
    if (listener != null) addActionListener(listener);
  }
}
