package com.intellij.micronaut.jam.management

import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A read operation of a management endpoint, served with GET. */
class MnManagementRead(ref: PsiElementRef<*>) : MnManagementMethod(ref) {
  override val httpMethod: String get() = "GET"

  companion object {
    /**
     * A subkey of MnManagementMethod.JAM_KEY, so getManagementMethods also returns read
     * operations.
     */
    @JvmField
    val META: JamMethodMeta<MnManagementRead> = JamMethodMeta(null, ::MnManagementRead, JAM_KEY.subKey<MnManagementRead>("MnManagementRead"))
  }
}
