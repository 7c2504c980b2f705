// Stand-in for the host platform's TypeConversionUtil.
package com.intellij.psi.util;

public final class TypeConversionUtil {

  /** The substitution of the superclass's type parameters as seen from the derived class; the stand-in host tracks no generics. */
  public static com.intellij.psi.PsiSubstitutor getSuperClassSubstitutor(com.intellij.psi.PsiClass superClass, com.intellij.psi.PsiClass derivedClass, com.intellij.psi.PsiSubstitutor derivedSubstitutor) {
    return com.intellij.psi.PsiSubstitutor.EMPTY;
  }

  /** Like getSuperClassSubstitutor, null when the derived class does not inherit the superclass. */
  public static com.intellij.psi.PsiSubstitutor getMaybeSuperClassSubstitutor(com.intellij.psi.PsiClass superClass, com.intellij.psi.PsiClass derivedClass, com.intellij.psi.PsiSubstitutor derivedSubstitutor) {
    return superClass.equals(derivedClass) || derivedClass.isInheritor(superClass, true) ? com.intellij.psi.PsiSubstitutor.EMPTY : null;
  }
}
