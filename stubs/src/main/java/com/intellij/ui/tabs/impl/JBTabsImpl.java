// Stand-in for the host platform's JBTabsImpl: the tabs component, with the thickness of its border.
package com.intellij.ui.tabs.impl;

public class JBTabsImpl extends javax.swing.JPanel implements com.intellij.ui.tabs.JBTabs {
  public int getBorderThickness() { return 1; }

  @Override
  public javax.swing.JComponent getComponent() { return this; }
}
