// Stand-in for the host platform's EditorModificationUtil: typing text at the caret.
package com.intellij.openapi.editor;

public final class EditorModificationUtil {
  private EditorModificationUtil() { }

  /** Inserts the text at the caret and moves the caret past it. */
  public static void insertStringAtCaret(Editor editor, String s) {
    // This stub neither replaces a selection nor scrolls to the caret, as the platform does.
    int offset = editor.getCaretModel().getOffset();
    editor.getDocument().insertString(offset, s);
    editor.getCaretModel().moveToOffset(offset + s.length());
  }
}
