// Stand-in for the host platform's ContentManagerListener: hears the contents of a manager added, removed and selected.
package com.intellij.ui.content;

public interface ContentManagerListener extends java.util.EventListener {
  default void contentAdded(ContentManagerEvent event) { }

  default void contentRemoved(ContentManagerEvent event) { }

  /** A content was selected or deselected: its isSelected tells which. */
  default void selectionChanged(ContentManagerEvent event) { }
}
