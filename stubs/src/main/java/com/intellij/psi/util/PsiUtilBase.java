// Stand-in for the host platform's PsiUtilBase.
package com.intellij.psi.util;

public class PsiUtilBase {

  /** The PSI file of the editor's document. */
  public static com.intellij.psi.PsiFile getPsiFileInEditor(com.intellij.openapi.editor.Editor editor, com.intellij.openapi.project.Project project) {
    return com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
  }
}
