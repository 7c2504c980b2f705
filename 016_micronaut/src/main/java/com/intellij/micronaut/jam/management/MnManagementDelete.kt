package com.intellij.micronaut.jam.management

import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A delete operation of a management endpoint, served with DELETE. */
class MnManagementDelete(ref: PsiElementRef<*>) : MnManagementMethod(ref) {
  override val httpMethod: String get() = "DELETE"

  companion object {
    /**
     * A subkey of MnManagementMethod.JAM_KEY, so getManagementMethods also returns delete
     * operations.
     */
    @JvmField
    val META: JamMethodMeta<MnManagementDelete> = JamMethodMeta(null, ::MnManagementDelete, JAM_KEY.subKey<MnManagementDelete>("MnManagementDelete"))
  }
}
