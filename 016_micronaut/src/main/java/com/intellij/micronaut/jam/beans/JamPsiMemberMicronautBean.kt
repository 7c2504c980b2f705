package com.intellij.micronaut.jam.beans

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/**
 * A bean declared by an annotated member: a class, or a method or field of a factory. [annotationFqn] is the bean
 * annotation that made it one.
 */
abstract class JamPsiMemberMicronautBean<T : PsiMember>(protected val annotationFqn: String?, ref: PsiElementRef<*>) :
  JamBaseElement<T>(ref), MnBeanDefinition {

  /** The annotation that declares the bean, or null when there is none. */
  open val annotation: PsiAnnotation?
    get() = annotationFqn?.let { fqn -> psiElement?.let { AnnotationUtil.findAnnotation(it, fqn) } }

  override val definingPsiElement: PsiElement get() = psiElement

  /**
   * Validity follows the reference, not definingPsiElement, unlike the default of
   * MnBeanDefinition.
   */
  override fun isValid(): Boolean = psiElementRef.isValid

  /**
   * Equal only for the same concrete class on the same element: a class that is two kinds of bean
   * gives two unequal beans.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as JamPsiMemberMicronautBean<*>).psiElement == psiElement

  /**
   * Matches equals by hashing the element alone; 0 when the element is gone.
   */
  override fun hashCode(): Int = psiElement?.hashCode() ?: 0

  /**
   * Sub-keys of this key let one lookup by it return beans of every kind.
   */
  companion object {
    /** The key of every bean declared by a member; the keys of the kinds of beans are its sub-keys. */
    @JvmField
    val PSI_MEMBER_BEAN_JAM_KEY: SemKey<JamPsiMemberMicronautBean<*>> = SemKey.createKey("JamPsiMemberMicronautBean")
  }
}
