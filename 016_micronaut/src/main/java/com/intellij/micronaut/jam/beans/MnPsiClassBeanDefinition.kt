package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.util.PsiTypesUtil

/** A bean that a class is, with no annotation to read: a bean that Micronaut registers itself. */
class MnPsiClassBeanDefinition(private val psiClass: PsiClass) : MnBeanDefinition {
  override val definingPsiElement: PsiElement get() = psiClass

  override val beanType: PsiType get() = PsiTypesUtil.getClassType(psiClass)

  /**
   * Equal by class alone, matching hashCode, so one class yields one definition in sets and maps.
   */
  override fun equals(other: Any?): Boolean = other is MnPsiClassBeanDefinition && other.psiClass == psiClass

  override fun hashCode(): Int = psiClass.hashCode()
}
