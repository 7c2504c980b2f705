// Stand-in for the host platform's ConsoleViewUtil: sets an editor up to show a console.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.ex.EditorEx;

public final class ConsoleViewUtil {
  private ConsoleViewUtil() { }

  /** A console's editor is read-only text with no folding outline or line markers unless asked for. */
  public static void setupConsoleEditor(EditorEx editor, boolean foldingOutlineShown, boolean lineMarkerAreaShown) {
    // Only stores the flags; the platform's version also changes the editor's settings.
    editor.putUserData(FOLDING_OUTLINE_SHOWN, foldingOutlineShown);
    editor.putUserData(LINE_MARKER_AREA_SHOWN, lineMarkerAreaShown);
  }

  public static final com.intellij.openapi.util.Key<Boolean> FOLDING_OUTLINE_SHOWN = com.intellij.openapi.util.Key.create("console.foldingOutlineShown");
  public static final com.intellij.openapi.util.Key<Boolean> LINE_MARKER_AREA_SHOWN = com.intellij.openapi.util.Key.create("console.lineMarkerAreaShown");
}
