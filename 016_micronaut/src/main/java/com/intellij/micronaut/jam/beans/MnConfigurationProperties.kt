package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean that holds the configuration under a prefix. */
class MnConfigurationProperties(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ANNOTATION, ref) {
  companion object {
    /**
     * The one annotation that declares this bean; no stereotypes are added for it.
     */
    private const val ANNOTATION = "io.micronaut.context.annotation.ConfigurationProperties"

    /**
     * A sub-key of the member bean key, so a lookup by that key also returns these beans.
     */
    @JvmField
    val JAM_KEY: SemKey<MnConfigurationProperties> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnConfigurationProperties")

    /**
     * The constructor reference builds a bean from the element reference; beans are stored under
     * JAM_KEY.
     */
    @JvmField
    val META: JamClassMeta<MnConfigurationProperties> = JamClassMeta(null, ::MnConfigurationProperties, JAM_KEY)
  }
}
