// Stand-in for the host platform's ScrollingModel: what part of an editor is visible.
package com.intellij.openapi.editor;

public interface ScrollingModel {
  default java.awt.Rectangle getVisibleArea() { return new java.awt.Rectangle(); }

  default void scrollVertically(int scrollOffset) { }

  default void scrollToCaret(ScrollType scrollType) { }
}
