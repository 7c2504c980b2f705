// Stand-in for the host platform's PsiTypeParameter.
package com.intellij.psi;

public interface PsiTypeParameter extends PsiClass {

  /** The types in the parameter's extends bound. */
  default com.intellij.lang.jvm.types.JvmReferenceType[] getBounds() { return getExtendsListTypes(); }
}
