// Stand-in for the host platform's PsiParameterPattern: a pattern of Java parameters.
package com.intellij.patterns;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiParameter;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class PsiParameterPattern extends ObjectPattern<PsiParameter, PsiParameterPattern> {
  protected PsiParameterPattern(List<Predicate<? super PsiParameter>> conditions) { super(PsiParameter.class, conditions); }

  @Override
  protected PsiParameterPattern copy(List<Predicate<? super PsiParameter>> conditions) { return new PsiParameterPattern(conditions); }

  /** A parameter that carries this annotation. */
  public PsiParameterPattern withAnnotation(String qualifiedName) {
    return withCondition(parameter -> AnnotationUtil.findAnnotations(parameter, Set.of(qualifiedName)).length > 0);
  }
}
