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

  /** Inserts the character at the offset (or steps over it when it is already there and overwrite is set), puts the
   * caret after it and returns that offset. */
  public static int insertChar(Editor editor, int tailOffset, char c, boolean overwrite) {
    com.intellij.openapi.editor.Document document = editor.getDocument();
    String text = document.getText();
    if (!overwrite || tailOffset >= text.length() || text.charAt(tailOffset) != c) {
      document.insertString(tailOffset, String.valueOf(c));
    }
    return moveCaret(editor, tailOffset, 1);
  }

  public static int insertChar(Editor editor, int tailOffset, char c) { return insertChar(editor, tailOffset, c, true); }
}
