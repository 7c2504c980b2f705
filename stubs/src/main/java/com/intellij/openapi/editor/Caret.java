// Stand-in for the host platform's Caret: a cursor position in an editor.
package com.intellij.openapi.editor;

public interface Caret {
  int getOffset();
}
