package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType

/** A bean that an annotated method declares; its type is what the method returns. */
abstract class JamPsiMethodMicronautBean(annotationFqn: String?, ref: PsiElementRef<*>) : JamPsiMemberMicronautBean<PsiMethod>(annotationFqn, ref) {
  override val beanType: PsiType? get() = psiElement?.returnType
}
