// Stand-in for the host platform's PsiClassPattern.
package com.intellij.patterns;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.List;
import java.util.function.Predicate;

public class PsiClassPattern extends ObjectPattern<PsiClass, PsiClassPattern> {
  protected PsiClassPattern(List<Predicate<? super PsiClass>> conditions) { super(PsiClass.class, conditions); }

  @Override
  protected PsiClassPattern copy(List<Predicate<? super PsiClass>> conditions) { return new PsiClassPattern(conditions); }

  public PsiClassPattern withQualifiedName(String qualifiedName) {
    return withCondition(psiClass -> qualifiedName.equals(psiClass.getQualifiedName()));
  }

  public PsiClassPattern isInterface() { return withCondition(PsiClass::isInterface); }

  public PsiClassPattern nonAnnotationType() { return withCondition(psiClass -> !psiClass.isAnnotationType()); }

  /** A class with a method (an inherited one too when checkDeep) that the pattern accepts. */
  public PsiClassPattern withMethod(boolean checkDeep, ElementPattern<? extends PsiMethod> methodPattern) {
    return withCondition(psiClass -> {
      for (PsiMethod method : checkDeep ? psiClass.getAllMethods() : psiClass.getMethods()) {
        if (methodPattern.accepts(method)) return true;
      }
      return false;
    });
  }
}
