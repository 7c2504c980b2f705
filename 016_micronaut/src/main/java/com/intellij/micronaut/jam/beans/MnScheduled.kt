package com.intellij.micronaut.jam.beans

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A method that Micronaut runs on a schedule. */
class MnScheduled(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  companion object {
    /**
     * A root key, not under the member bean key, so bean lookups skip scheduled methods.
     */
    @JvmField
    val JAM_KEY: SemKey<MnScheduled> = SemKey.createKey("MnScheduled")

    @JvmField
    val META: JamMethodMeta<MnScheduled> = JamMethodMeta(null, ::MnScheduled, JAM_KEY)
  }
}
