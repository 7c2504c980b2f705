// Stand-in for the host platform's InsertionContext.
package com.intellij.codeInsight.completion;

public interface InsertionContext {
  default com.intellij.openapi.editor.Editor getEditor() { return null; }

  default com.intellij.openapi.editor.Document getDocument() { com.intellij.openapi.editor.Editor editor = getEditor(); return editor == null ? null : editor.getDocument(); }

  default com.intellij.openapi.project.Project getProject() { com.intellij.openapi.editor.Editor editor = getEditor(); return editor == null ? null : editor.getProject(); }

  default com.intellij.psi.PsiFile getFile() { return null; }

  /** Where the inserted lookup string starts. */
  default int getStartOffset() { return 0; }

  /** Where the inserted lookup string ends. */
  default int getTailOffset() { com.intellij.openapi.editor.Editor editor = getEditor(); return editor == null ? 0 : editor.getCaretModel().getOffset(); }

  /**
   * Ignored here; the platform uses it to add the completion char.
   */
  default void setAddCompletionChar(boolean addCompletionChar) { }

  default void commitDocument() {
    com.intellij.openapi.project.Project project = getProject();
    if (project != null) com.intellij.psi.PsiDocumentManager.getInstance(project).commitDocument(getDocument());
  }
}
