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

  public PsiClassPattern withAnnotation(String qualifiedName) { return withAnnotations(qualifiedName); }

  /** A class that carries at least one of these annotations. */
  public PsiClassPattern withAnnotations(String... qualifiedNames) {
    java.util.Set<String> names = java.util.Set.of(qualifiedNames);
    return withCondition(psiClass -> com.intellij.codeInsight.AnnotationUtil.findAnnotations(psiClass, names).length > 0);
  }

  /** A class without any of these modifiers. */
  public PsiClassPattern withoutModifiers(String... modifiers) {
    return withCondition(psiClass -> {
      for (String modifier : modifiers) {
        if (psiClass.hasModifierProperty(modifier)) return false;
      }
      return true;
    });
  }

  /** A class that inherits from the named one; with strict, the named class itself does not count. */
  public PsiClassPattern inheritorOf(boolean strict, String qualifiedName) {
    return withCondition(psiClass -> com.intellij.psi.util.InheritanceUtil.isInheritor(psiClass, strict, qualifiedName));
  }

  public PsiClassPattern withQualifiedName(ElementPattern<String> namePattern) {
    return withCondition(psiClass -> namePattern.accepts(psiClass.getQualifiedName()));
  }
}
