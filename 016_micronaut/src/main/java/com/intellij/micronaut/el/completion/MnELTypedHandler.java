/*
 * Opens popups while the user types in Micronaut expression-language files: ".", "@" and "#"
 * schedule code completion, while "(" and "," show parameter info. The method always returns
 * CONTINUE, so other typed handlers still run.
 */
package com.intellij.micronaut.el.completion;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.micronaut.el.MicronautELLanguage;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

public class MnELTypedHandler extends TypedHandlerDelegate {

  @NotNull
  @Override
  public Result checkAutoPopup(
    char charTyped,
    @NotNull Project project,
    @NotNull Editor editor,
    @NotNull PsiFile file) {
    final var isCompletionChar = charTyped == '.' || charTyped == '@' || charTyped == '#';
    final var isParameterChar = !isCompletionChar && (charTyped == '(' || charTyped == ',');

    if (isCompletionChar || isParameterChar) {
      // The language check is reached only for the five trigger characters; other files are left
      // to their own handlers.
      if (file.getLanguage() == MicronautELLanguage.INSTANCE) {
        if (isParameterChar) {
          AutoPopupController.getInstance(project).autoPopupParameterInfo(editor, null);
        } else {
          AutoPopupController.getInstance(project).scheduleAutoPopup(editor);
        }
      }
    }

    return Result.CONTINUE;
  }
}
