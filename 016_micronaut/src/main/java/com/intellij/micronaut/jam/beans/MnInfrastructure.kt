package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean of the framework's infrastructure, which may not be replaced. */
class MnInfrastructure(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    private const val ANNOTATION = "io.micronaut.context.annotation.Infrastructure"

    /**
     * A subkey of the member bean key, so infrastructure classes are also returned by lookups of
     * that key.
     */
    @JvmField
    val JAM_KEY: SemKey<MnInfrastructure> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnInfrastructure")

    @JvmField
    val META: JamClassMeta<MnInfrastructure> = JamClassMeta(null, ::MnInfrastructure, JAM_KEY)
  }
}
