// Stand-in for the host platform's LocalQuickFixAndIntentionActionOnPsiElement: a fix that is also an intention, on one element.
package com.intellij.codeInspection;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class LocalQuickFixAndIntentionActionOnPsiElement extends LocalQuickFixOnPsiElement implements IntentionAction {
  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement element) { super(element); }

  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement startElement, PsiElement endElement) { super(startElement, endElement); }

  public abstract void invoke(Project project, PsiFile file, Editor editor, PsiElement startElement, PsiElement endElement);

  @Override
  public void invoke(Project project, PsiFile file, PsiElement startElement, PsiElement endElement) {
    invoke(project, file, null, startElement, endElement);
  }

  @Override
  public void invoke(Project project, Editor editor, PsiFile file) {
    PsiElement start = getStartElement();
    if (start != null && start.isValid()) invoke(project, file, editor, start, getEndElement());
  }

  @Override
  public String getText() { return getFamilyName(); }

  @Override
  public String getFamilyName() { return ""; }

  @Override
  public boolean startInWriteAction() { return true; }
}
