// Stand-in for the host platform's CompletionUtil: completion works on a copy of the file; this maps copies back.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public final class CompletionUtil {
  private CompletionUtil() { }

  /** The element of the original file that the copy was made from; the stand-in host makes no copies, so the element. */
  public static <T extends PsiElement> T getOriginalElement(T element) { return element; }

  /** The identifier typed at the caret into the copy of the file that completion works on. */
  public static final String DUMMY_IDENTIFIER_TRIMMED = "IntellijIdeaRulezzz";

  public static final String DUMMY_IDENTIFIER = DUMMY_IDENTIFIER_TRIMMED + " ";
}
