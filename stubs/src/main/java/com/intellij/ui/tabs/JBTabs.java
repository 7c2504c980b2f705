// Stand-in for the host platform's JBTabs: a row of tabs.
package com.intellij.ui.tabs;

public interface JBTabs {
  javax.swing.JComponent getComponent();
}
