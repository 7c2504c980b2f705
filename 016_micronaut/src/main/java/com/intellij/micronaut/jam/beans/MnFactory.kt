package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A factory class: a bean whose methods and fields declare further beans. */
class MnFactory(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    private const val ANNOTATION = "io.micronaut.context.annotation.Factory"

    /**
     * A subkey of the member bean key, so a lookup by that parent key also yields factories as
     * beans.
     */
    @JvmField
    val JAM_KEY: SemKey<MnFactory> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnFactory")

    @JvmField
    val META: JamClassMeta<MnFactory> = JamClassMeta(null, ::MnFactory, JAM_KEY)
  }
}
