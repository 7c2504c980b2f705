// Stand-in for the host platform's ProblemDescriptor.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public interface ProblemDescriptor {
  ProblemDescriptor[] EMPTY_ARRAY = new ProblemDescriptor[0];

  default PsiElement getPsiElement() { return null; }

  default String getDescriptionTemplate() { return null; }

  default ProblemHighlightType getHighlightType() { return ProblemHighlightType.GENERIC_ERROR_OR_WARNING; }

  default TextRange getTextRangeInElement() { return null; }
}
