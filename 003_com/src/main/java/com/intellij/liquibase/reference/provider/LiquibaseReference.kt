package com.intellij.liquibase.reference.provider

import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/** A reference over the value of a changelog attribute, without its quotes; it resolves softly. */
abstract class LiquibaseReference(element: PsiElement) :
  PsiReferenceBase<PsiElement>(element, ElementManipulators.getValueTextRange(element), true) {

  /**
   * Completion variants for the value; each subclass must give them.
   */
  abstract override fun getVariants(): Array<Any>
}
