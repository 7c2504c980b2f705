// Stand-in for the host platform's ScrollToTheEndToolbarAction: scrolls an editor to its end.
package com.intellij.openapi.editor.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;

public class ScrollToTheEndToolbarAction extends com.intellij.openapi.project.DumbAwareAction {
  private final Editor editor;

  public ScrollToTheEndToolbarAction() { this(null); }

  public ScrollToTheEndToolbarAction(Editor editor) {
    super("Scroll to the End");
    this.editor = editor;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    if (editor != null && editor.getScrollingModel() != null) editor.getScrollingModel().scrollVertically(editor.getDocument().getTextLength());
  }
}
