// Stand-in for the host platform's EditorEx.
package com.intellij.openapi.editor.ex;

public interface EditorEx extends com.intellij.openapi.editor.Editor {
  default void setFile(com.intellij.openapi.vfs.VirtualFile file) { }

  /**
   * This stub gives null unless overridden; the platform's EditorEx always returns settings.
   */
  default com.intellij.openapi.editor.EditorSettings getSettings() { return null; }

  default javax.swing.JScrollPane getScrollPane() { return null; }

  default EditorGutterComponentEx getGutterComponentEx() { return null; }

  default javax.swing.JComponent getComponent() { return null; }

  default javax.swing.JComponent getContentComponent() { return null; }

  default boolean isVerticalScrollbarVisible() { return getScrollPane() != null && getScrollPane().getVerticalScrollBar().isVisible(); }

  default void setVerticalScrollbarVisible(boolean visible) { if (getScrollPane() != null) getScrollPane().getVerticalScrollBar().setVisible(visible); }

  default boolean isHorizontalScrollbarVisible() { return getScrollPane() != null && getScrollPane().getHorizontalScrollBar().isVisible(); }

  default void setHorizontalScrollbarVisible(boolean visible) { if (getScrollPane() != null) getScrollPane().getHorizontalScrollBar().setVisible(visible); }

  default javax.swing.border.Border getBorder() { return getComponent() == null ? null : getComponent().getBorder(); }

  default void setBorder(javax.swing.border.Border border) { if (getComponent() != null) getComponent().setBorder(border); }
}
