// Stand-in for the host platform's TabsListener: hears which tab gets selected.
package com.intellij.ui.tabs;

public interface TabsListener {
  default void selectionChanged(TabInfo oldSelection, TabInfo newSelection) { }
}
