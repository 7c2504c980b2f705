// Stand-in for the host platform's InspectionSuppressor: turns inspections off for some elements.
package com.intellij.codeInspection;

public interface InspectionSuppressor {
  boolean isSuppressedFor(com.intellij.psi.PsiElement element, String toolId);

  SuppressQuickFix[] getSuppressActions(com.intellij.psi.PsiElement element, String toolId);
}
