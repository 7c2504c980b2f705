// Stand-in for the host platform's Caret: a cursor position in an editor.
package com.intellij.openapi.editor;

public interface Caret {
  int getOffset();

  default void moveToOffset(int offset) { }

  default VisualPosition getVisualPosition() { return new VisualPosition(0, getOffset()); }
}
