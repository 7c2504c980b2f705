// Stand-in for the host platform's JamAnnotationMeta: one annotation of a JAM model and how its attributes are read.
package com.intellij.jam.reflect;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import java.util.Set;

public class JamAnnotationMeta {
  private final String annotationName;
  private final JamAnnotationArchetype archetype;

  public JamAnnotationMeta(String annotationName, JamAnnotationArchetype archetype) {
    this.annotationName = annotationName;
    this.archetype = archetype;
  }

  /**
   * This stub ignores the key, which the platform's class keeps as the annotation's semantic key.
   */
  public JamAnnotationMeta(String annotationName, JamAnnotationArchetype archetype, com.intellij.semantic.SemKey<JamAnnotationMeta> key) {
    this(annotationName, archetype);
  }

  public String getAnnotationName() { return annotationName; }

  public <T> T getAttribute(PsiModifierListOwner owner, JamAttributeMeta<? extends T> attributeMeta) {
    return attributeMeta.getJam(owner == null ? null : getAnnotation(owner));
  }

  public PsiAnnotation getAnnotation(PsiModifierListOwner owner) {
    PsiAnnotation[] found = AnnotationUtil.findAnnotations(owner, Set.of(annotationName));
    return found.length == 0 ? null : found[0];
  }

  public <T> T getAttribute(PsiElementRef<? extends PsiModifierListOwner> ref, JamAttributeMeta<T> attributeMeta) {
    PsiModifierListOwner owner = ref.getPsiElement();
    return attributeMeta.getJam(owner == null ? null : getAnnotation(owner));
  }
}
