package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiType
import com.intellij.psi.PsiVariable

/** A place where a bean is injected: a field or a parameter. */
data class MnInjectionPoint(val owner: PsiModifierListOwner) {
  /** The declared type of the field or parameter. */
  val type: PsiType? get() = (owner as? PsiVariable)?.type

  /**
   * Edits can invalidate the owner's PSI; check this before reading type.
   */
  fun isValid(): Boolean = owner.isValid
}
