// Stand-in for the host platform's PsiTypesUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElementFactory;

import com.intellij.psi.PsiClassType;

import com.intellij.psi.PsiClass;

public final class PsiTypesUtil {

  public static PsiClassType getClassType(PsiClass psiClass) {
    return PsiElementFactory.getInstance(psiClass.getProject()).createType(psiClass);
  }

  public static PsiClass getPsiClass(com.intellij.psi.PsiType type) {
    return type instanceof PsiClassType classType ? classType.resolve() : null;
  }
}
