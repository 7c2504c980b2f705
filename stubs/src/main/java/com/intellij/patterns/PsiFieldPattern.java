// Stand-in for the host platform's PsiFieldPattern: a pattern of Java fields.
package com.intellij.patterns;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiField;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class PsiFieldPattern extends ObjectPattern<PsiField, PsiFieldPattern> {
  protected PsiFieldPattern(List<Predicate<? super PsiField>> conditions) { super(PsiField.class, conditions); }

  @Override
  protected PsiFieldPattern copy(List<Predicate<? super PsiField>> conditions) { return new PsiFieldPattern(conditions); }

  public PsiFieldPattern withAnnotation(String qualifiedName) { return withAnnotations(qualifiedName); }

  /** A field that carries at least one of these annotations. */
  public PsiFieldPattern withAnnotations(String... qualifiedNames) {
    Set<String> names = Set.of(qualifiedNames);
    return withCondition(field -> AnnotationUtil.findAnnotations(field, names).length > 0);
  }
}
