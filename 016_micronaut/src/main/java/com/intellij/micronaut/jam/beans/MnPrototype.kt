package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean of which each injection point gets a new instance. */
class MnPrototype(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    private const val ANNOTATION = "io.micronaut.context.annotation.Prototype"

    /**
     * A subkey of the member bean key, so prototypes are also found by bean lookups of that key.
     */
    @JvmField
    val JAM_KEY: SemKey<MnPrototype> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnPrototype")

    @JvmField
    val META: JamClassMeta<MnPrototype> = JamClassMeta(null, ::MnPrototype, JAM_KEY)
  }
}
