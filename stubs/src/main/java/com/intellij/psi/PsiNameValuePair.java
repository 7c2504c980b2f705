// Stand-in for the host platform's PsiNameValuePair.
package com.intellij.psi;

public interface PsiNameValuePair extends PsiElement, com.intellij.lang.jvm.annotation.JvmAnnotationAttribute {

  default String getName() { return null; }

  default PsiAnnotationMemberValue getValue() { return null; }

  default String getLiteralValue() { return null; }
}
