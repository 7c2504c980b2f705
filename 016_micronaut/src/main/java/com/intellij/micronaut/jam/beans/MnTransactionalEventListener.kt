package com.intellij.micronaut.jam.beans

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A method that receives application events at a phase of the transaction that published them. */
class MnTransactionalEventListener(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  companion object {
    /**
     * A root key of its own, so these methods stay apart from plain event listeners and from bean
     * lookups.
     */
    @JvmField
    val JAM_KEY: SemKey<MnTransactionalEventListener> = SemKey.createKey("MnTransactionalEventListener")

    @JvmField
    val META: JamMethodMeta<MnTransactionalEventListener> = JamMethodMeta(null, ::MnTransactionalEventListener, JAM_KEY)
  }
}
