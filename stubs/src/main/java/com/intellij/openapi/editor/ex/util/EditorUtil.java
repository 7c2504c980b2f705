// Stand-in for the host platform's EditorUtil: helpers for editors.
package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ScrollingModel;

public final class EditorUtil {
  private EditorUtil() { }

  /** Scrolls the editor down so that its last line shows. */
  public static void scrollToTheEnd(Editor editor) {
    ScrollingModel scrolling = editor.getScrollingModel();
    javax.swing.JComponent content = editor.getContentComponent();
    if (scrolling != null && content != null) scrolling.scrollVertically(content.getHeight());
  }
}
