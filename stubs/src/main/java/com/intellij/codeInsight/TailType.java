// Stand-in for the host platform's TailType: what completion inserts after the completed text.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;

public abstract class TailType {
  /** Inserts the tail at the offset and returns the offset after it. */
  public abstract int processTail(Editor editor, int tailOffset);

  /** Moves the caret delta characters past the offset, and returns that offset. */
  public static int moveCaret(Editor editor, int tailOffset, int delta) {
    int offset = tailOffset + delta;
    editor.getCaretModel().moveToOffset(offset);
    return offset;
  }
}
