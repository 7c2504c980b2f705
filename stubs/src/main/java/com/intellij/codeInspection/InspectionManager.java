// Stand-in for the host platform's InspectionManager: creates the problems that inspections report.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

public abstract class InspectionManager {
  /** A problem on the whole element. */
  public ProblemDescriptor createProblemDescriptor(PsiElement psiElement, String descriptionTemplate, boolean onTheFly,
                                                   LocalQuickFix[] fixes, ProblemHighlightType highlightType) {
    // The fixes are dropped here; the platform's problem offers them.
    return new ProblemDescriptor() {
      @Override
      public PsiElement getPsiElement() { return psiElement; }

      @Override
      public String getDescriptionTemplate() { return descriptionTemplate; }

      @Override
      public ProblemHighlightType getHighlightType() { return highlightType; }
    };
  }
}
