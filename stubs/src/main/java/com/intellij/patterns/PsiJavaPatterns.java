// Stand-in for the host platform's PsiJavaPatterns.
package com.intellij.patterns;

import java.util.List;

public class PsiJavaPatterns {
  public static PsiClassPattern psiClass() { return new PsiClassPattern(List.of()); }

  public static PsiMethodPattern psiMethod() { return new PsiMethodPattern(List.of()); }

  public static PsiFieldPattern psiField() { return new PsiFieldPattern(List.of()); }

  public static PsiParameterPattern psiParameter() { return new PsiParameterPattern(List.of()); }

  public static PsiAnnotationPattern psiAnnotation() { return new PsiAnnotationPattern(List.of()); }
}
