package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTypesUtil

/** A bean that an annotated class declares; its type is the class. */
abstract class JamPsiClassMicronautBean(annotationFqn: String?, ref: PsiElementRef<*>) : JamPsiMemberMicronautBean<PsiClass>(annotationFqn, ref) {
  /**
   * Null once the class is gone; otherwise the type of the declaring class itself.
   */
  override val beanType: PsiType? get() = psiElement?.let { PsiTypesUtil.getClassType(it) }
}
