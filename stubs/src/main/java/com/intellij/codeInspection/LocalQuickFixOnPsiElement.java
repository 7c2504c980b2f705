// Stand-in for the host platform's LocalQuickFixOnPsiElement: a quick fix that works on the element (range) it was made for.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class LocalQuickFixOnPsiElement implements LocalQuickFix {
  private final PsiElement startElement;
  /** The start element, kept as a pointer like the host does. */
  protected final com.intellij.psi.SmartPsiElementPointer<PsiElement> myStartElement;
  private final PsiElement myEndElement;

  public LocalQuickFixOnPsiElement() { this(null, null); }

  public LocalQuickFixOnPsiElement(PsiElement element) { this(element, element); }

  public LocalQuickFixOnPsiElement(PsiElement startElement, PsiElement endElement) {
    this.startElement = startElement;
    // Unlike the platform's smart pointer, this keeps the element itself and does not follow it
    // across reparses.
    myStartElement = () -> this.startElement;
    myEndElement = endElement;
  }

  public PsiElement getStartElement() { return startElement; }

  public PsiElement getEndElement() { return myEndElement; }

  @Override
  public String getFamilyName() { return getText(); }

  public String getText() { return ""; }

  @Override
  public String getName() { return getText(); }

  public boolean startInWriteAction() { return true; }

  /** Runs the fix on the element it was made for, when that element is still there. */
  public void invoke(Project project, PsiFile file, PsiElement startElement, PsiElement endElement) { }

  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
    if (startElement == null || !startElement.isValid()) return;
    invoke(project, startElement.getContainingFile(), startElement, myEndElement);
  }
}
