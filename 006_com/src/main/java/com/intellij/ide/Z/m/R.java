package com.intellij.ide.Z.m;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** A label and its value side by side. */
public class R extends JPanel {
  public R(short high, String label, String value, char middle, int low) {
    super(new FlowLayout(FlowLayout.LEADING, 4, 0));
    add(new JLabel(label));
    add(new JLabel(value));
  }
}
