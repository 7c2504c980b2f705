// Stand-in for the host platform's IntentionAction.
package com.intellij.codeInsight.intention;

public interface IntentionAction extends FileModifier {
  default String getText() { return getFamilyName(); }

  default String getFamilyName() { return ""; }

  default boolean isAvailable(com.intellij.openapi.project.Project project, com.intellij.openapi.editor.Editor editor, com.intellij.psi.PsiFile file) { return true; }

  default void invoke(com.intellij.openapi.project.Project project, com.intellij.openapi.editor.Editor editor, com.intellij.psi.PsiFile file) { }

  default boolean startInWriteAction() { return true; }

  default com.intellij.psi.PsiElement getElementToMakeWritable(com.intellij.psi.PsiFile currentFile) { return currentFile; }

  /** The preview of what the action would change; none by default. */
  default com.intellij.codeInsight.intention.preview.IntentionPreviewInfo generatePreview(com.intellij.openapi.project.Project project,
                                                                                          com.intellij.openapi.editor.Editor editor,
                                                                                          com.intellij.psi.PsiFile file) {
    // Always EMPTY in this stub; the platform's default applies the action to the preview copy and
    // shows the change.
    return com.intellij.codeInsight.intention.preview.IntentionPreviewInfo.EMPTY;
  }

  IntentionAction[] EMPTY_ARRAY = new IntentionAction[0];
}
