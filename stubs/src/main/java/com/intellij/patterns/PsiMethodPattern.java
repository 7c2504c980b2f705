// Stand-in for the host platform's PsiMethodPattern.
package com.intellij.patterns;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class PsiMethodPattern extends ObjectPattern<PsiMethod, PsiMethodPattern> {
  protected PsiMethodPattern(List<Predicate<? super PsiMethod>> conditions) { super(PsiMethod.class, conditions); }

  @Override
  protected PsiMethodPattern copy(List<Predicate<? super PsiMethod>> conditions) { return new PsiMethodPattern(conditions); }

  public PsiMethodPattern withAnnotation(String qualifiedName) { return withAnnotations(qualifiedName); }

  /** A method that carries at least one of these annotations. */
  public PsiMethodPattern withAnnotations(String... qualifiedNames) {
    Set<String> names = Set.of(qualifiedNames);
    return withCondition(method -> AnnotationUtil.findAnnotations(method, names).length > 0);
  }

  public PsiMethodPattern inClass(ElementPattern<? extends PsiClass> classPattern) {
    return withCondition(method -> classPattern.accepts(method.getContainingClass()));
  }

  /** A method without any of these modifiers. */
  public PsiMethodPattern withoutModifiers(String... modifiers) {
    return withCondition(method -> {
      for (String modifier : modifiers) {
        if (method.hasModifierProperty(modifier)) return false;
      }
      return true;
    });
  }

  /** A method declared in a class that the pattern accepts. */
  public PsiMethodPattern definedInClass(ElementPattern<? extends PsiClass> classPattern) { return inClass(classPattern); }

  public PsiMethodPattern definedInClass(String qualifiedName) {
    return withCondition(method -> method.getContainingClass() != null && qualifiedName.equals(method.getContainingClass().getQualifiedName()));
  }

  public PsiMethodPattern withName(ElementPattern<? extends String> namePattern) {
    return withCondition(method -> namePattern.accepts(method.getName()));
  }
}
