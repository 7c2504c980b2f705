package com.intellij.micronaut.jam.management

import com.intellij.jam.JamBaseElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** An operation of a management endpoint, served with one HTTP method. */
abstract class MnManagementMethod(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  abstract val httpMethod: String

  companion object {
    /**
     * The parent of the Read, Write and Delete keys; one lookup by it yields any of the three.
     */
    @JvmField
    val JAM_KEY: SemKey<MnManagementMethod> = SemKey.createKey("MnManagementMethod")
  }
}
