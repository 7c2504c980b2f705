package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean of which each thread has its own instance. */
class MnThreadLocal(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    private const val ANNOTATION = "io.micronaut.runtime.context.scope.ThreadLocal"

    /**
     * A subkey of the member bean key, so thread-local beans also appear in lookups by that parent
     * key.
     */
    @JvmField
    val JAM_KEY: SemKey<MnThreadLocal> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnThreadLocal")

    @JvmField
    val META: JamClassMeta<MnThreadLocal> = JamClassMeta(null, ::MnThreadLocal, JAM_KEY)
  }
}
