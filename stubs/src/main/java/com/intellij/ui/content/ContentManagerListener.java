// Stand-in for the host platform's ContentManagerListener: hears a content of a manager selected.
package com.intellij.ui.content;

public interface ContentManagerListener extends java.util.EventListener {
  /** A content was selected or deselected: its isSelected tells which. */
  default void selectionChanged(ContentManagerEvent event) { }
}
