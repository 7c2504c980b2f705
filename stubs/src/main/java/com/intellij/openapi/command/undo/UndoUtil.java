// Stand-in for the host platform's UndoUtil.
package com.intellij.openapi.command.undo;

public class UndoUtil {
  private static final com.intellij.openapi.util.Key<Boolean> DONT_RECORD_UNDO = com.intellij.openapi.util.Key.create("DONT_RECORD_UNDO");

  /** Keeps the changes of the document out of the undo history. */
  public static void disableUndoFor(com.intellij.openapi.editor.Document document) { document.putUserData(DONT_RECORD_UNDO, Boolean.TRUE); }
}
