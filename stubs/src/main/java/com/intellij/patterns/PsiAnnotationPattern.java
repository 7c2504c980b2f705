// Stand-in for the host platform's PsiAnnotationPattern: a pattern of Java annotations.
package com.intellij.patterns;

import com.intellij.psi.PsiAnnotation;

import java.util.List;
import java.util.function.Predicate;

public class PsiAnnotationPattern extends ObjectPattern<PsiAnnotation, PsiAnnotationPattern> {
  protected PsiAnnotationPattern(List<Predicate<? super PsiAnnotation>> conditions) { super(PsiAnnotation.class, conditions); }

  @Override
  protected PsiAnnotationPattern copy(List<Predicate<? super PsiAnnotation>> conditions) { return new PsiAnnotationPattern(conditions); }

  /** An annotation of this qualified name. */
  public PsiAnnotationPattern qName(String qualifiedName) { return withCondition(annotation -> qualifiedName.equals(annotation.getQualifiedName())); }
}
