package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean that is made anew when the configuration is refreshed. */
class MnRefreshable(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    private const val ANNOTATION = "io.micronaut.runtime.context.scope.Refreshable"

    /**
     * As a subkey of the member bean key, refreshable beans also turn up in lookups by that parent
     * key.
     */
    @JvmField
    val JAM_KEY: SemKey<MnRefreshable> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnRefreshable")

    @JvmField
    val META: JamClassMeta<MnRefreshable> = JamClassMeta(null, ::MnRefreshable, JAM_KEY)
  }
}
