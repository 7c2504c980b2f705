// Stand-in for the host platform's PsiModifierListOwner.
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {

  default PsiModifierList getModifierList() { return null; }

  default boolean hasModifierProperty(String name) { PsiModifierList list = getModifierList(); return list != null && list.hasModifierProperty(name); }

  default PsiAnnotation[] getAnnotations() { PsiModifierList list = getModifierList(); return list == null ? PsiAnnotation.EMPTY_ARRAY : list.getAnnotations(); }

  default PsiAnnotation getAnnotation(String fqn) { PsiModifierList list = getModifierList(); return list == null ? null : list.findAnnotation(fqn); }

  default boolean hasAnnotation(String fqn) { return getAnnotation(fqn) != null; }

  default boolean hasModifier(com.intellij.lang.jvm.JvmModifier modifier) { return hasModifierProperty(modifier.getPsiName()); }
}
