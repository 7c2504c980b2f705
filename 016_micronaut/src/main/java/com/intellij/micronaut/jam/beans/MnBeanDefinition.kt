package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType

/**
 * A bean of the Micronaut context: the declaration that defines it (a class, a factory method or field) and the type
 * that it is injected as.
 */
interface MnBeanDefinition {
  /**
   * The default isValid reads this, so it must be readable whenever validity is asked.
   */
  val definingPsiElement: PsiElement

  /**
   * Null when the type cannot be worked out, such as after the declaration is gone.
   */
  val beanType: PsiType?

  fun isValid(): Boolean = definingPsiElement.isValid
}
