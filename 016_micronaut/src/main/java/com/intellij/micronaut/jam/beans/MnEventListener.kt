package com.intellij.micronaut.jam.beans

import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A method that receives the application events of its parameter's type. */
class MnEventListener(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  companion object {
    @JvmField
    val LISTENER_JAM_KEY: SemKey<MnEventListener> = SemKey.createKey("MnEventListener")

    /**
     * A root key, not a subkey of the member bean key, so listener methods stay out of bean
     * lookups.
     */
    @JvmField
    val META: JamMethodMeta<MnEventListener> = JamMethodMeta(null, ::MnEventListener, LISTENER_JAM_KEY)
  }
}
