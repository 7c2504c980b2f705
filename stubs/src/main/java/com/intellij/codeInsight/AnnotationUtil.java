// Stand-in for the host platform's AnnotationUtil.
package com.intellij.codeInsight;

import java.util.List;

import java.util.Collection;

import java.util.ArrayList;

import com.intellij.psi.PsiModifierListOwner;

import com.intellij.psi.PsiModifierList;

import com.intellij.psi.PsiAnnotation;

public class AnnotationUtil {

  /** The annotations of the owner whose qualified names are among these names. */
  public static PsiAnnotation[] findAnnotations(PsiModifierListOwner owner, Collection<String> annotationNames) {
    PsiModifierList modifierList = owner == null ? null : owner.getModifierList();
    if (modifierList == null) return PsiAnnotation.EMPTY_ARRAY;
    List<PsiAnnotation> found = new ArrayList<>();
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      if (annotationNames.contains(annotation.getQualifiedName())) found.add(annotation);
    }
    return found.toArray(PsiAnnotation.EMPTY_ARRAY);
  }
}
