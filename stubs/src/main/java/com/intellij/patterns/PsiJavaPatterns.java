// Stand-in for the host platform's PsiJavaPatterns.
package com.intellij.patterns;

import java.util.List;

public class PsiJavaPatterns {
  public static PsiClassPattern psiClass() { return new PsiClassPattern(List.of()); }

  public static PsiMethodPattern psiMethod() { return new PsiMethodPattern(List.of()); }
}
