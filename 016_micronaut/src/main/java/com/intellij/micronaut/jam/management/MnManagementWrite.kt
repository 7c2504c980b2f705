package com.intellij.micronaut.jam.management

import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A write operation of a management endpoint, served with POST. */
class MnManagementWrite(ref: PsiElementRef<*>) : MnManagementMethod(ref) {
  override val httpMethod: String get() = "POST"

  companion object {
    /**
     * A subkey of MnManagementMethod.JAM_KEY, so getManagementMethods also returns write
     * operations.
     */
    @JvmField
    val META: JamMethodMeta<MnManagementWrite> = JamMethodMeta(null, ::MnManagementWrite, JAM_KEY.subKey<MnManagementWrite>("MnManagementWrite"))
  }
}
