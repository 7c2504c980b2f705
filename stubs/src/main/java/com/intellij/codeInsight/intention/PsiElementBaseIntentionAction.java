// Stand-in for the host platform's PsiElementBaseIntentionAction: an intention on the PSI element at the caret.
package com.intellij.codeInsight.intention;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

/**
 * The file overloads here never call these element ones, unlike the platform, which runs them on
 * the element at the caret.
 */
public class PsiElementBaseIntentionAction implements IntentionAction {
  public boolean isAvailable(Project project, Editor editor, PsiElement element) { return false; }

  public void invoke(Project project, Editor editor, PsiElement element) { }
}
