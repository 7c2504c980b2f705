// Stand-in for the host platform's PsiModifierList.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement {

  default PsiAnnotation[] getAnnotations() { return PsiAnnotation.EMPTY_ARRAY; }

  /**
   * Always false here; the platform reads the modifiers the element declares.
   */
  default boolean hasModifierProperty(String name) { return false; }

  default void setModifierProperty(String name, boolean value) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }

  default PsiAnnotation findAnnotation(String qualifiedName) {
    for (PsiAnnotation annotation : getAnnotations()) {
      if (qualifiedName.equals(annotation.getQualifiedName())) return annotation;
    }
    return null;
  }

  default PsiAnnotation addAnnotation(String qualifiedName) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
