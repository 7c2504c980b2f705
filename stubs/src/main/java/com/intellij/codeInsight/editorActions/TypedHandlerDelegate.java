// Stand-in for the host platform's TypedHandlerDelegate: reacts to a character typed in an editor (extension point
// typedHandler).
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public abstract class TypedHandlerDelegate {
  /** What happens after a delegate ran: the next delegates and the default handling run, or not. */
  public enum Result { STOP, CONTINUE, DEFAULT }

  /** Called before the character is inserted, to ask for a completion popup. */
  public Result checkAutoPopup(char charTyped, Project project, Editor editor, PsiFile file) { return Result.CONTINUE; }

  /** Called after the character is inserted. */
  public Result charTyped(char c, Project project, Editor editor, PsiFile file) { return Result.CONTINUE; }
}
