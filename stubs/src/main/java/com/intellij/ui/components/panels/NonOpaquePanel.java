// Stand-in for the host platform's NonOpaquePanel: a panel that paints no background.
package com.intellij.ui.components.panels;

import java.awt.BorderLayout;
import javax.swing.JPanel;

public class NonOpaquePanel extends JPanel {
  public NonOpaquePanel() {
    super(new BorderLayout());
    setOpaque(false);
  }
}
