// Stand-in for the host platform's TitledSeparator: a titled line between groups of a form.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import java.awt.BorderLayout;

public class TitledSeparator extends JPanel {
  public TitledSeparator(String text) {
    super(new BorderLayout(5, 0));
    add(new JLabel(text), BorderLayout.WEST);
    add(new JSeparator(), BorderLayout.CENTER);
  }
}
